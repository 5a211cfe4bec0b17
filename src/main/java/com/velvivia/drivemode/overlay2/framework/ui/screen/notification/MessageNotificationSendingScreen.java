/*
 * Describes an overlay screen that sends a voice-composed reply to the latest message in a
 * notification group and reports the outcome by speech. The screen object carries the group and
 * the reply text, survives parceling, and exposes both to injection through its inner Module. The
 * Presenter drives the flow: it speaks a sending prompt, sends the reply when the prompt
 * completes, then speaks success or error and hides. The phase and failure flag are written in
 * onSave and read back in onLoad, so a recreated view in the final phase replays the outcome
 * rather than sending again.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationSendingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class MessageNotificationSendingScreen extends Path implements Parcelable, Screen, TransitionHolder {
    /**
     * Both fields are fixed at construction and handed out unchanged by the Module's provider
     * methods.
     */
    private final OverlayNotificationGroup mNotificationGroup;
    private final String mResultText;

    /**
     * Reads the fields in the same order writeToParcel writes them, group first and text second;
     * changing one order without the other mixes up the values.
     */
    protected MessageNotificationSendingScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
        mResultText = in.readString();
    }

    public MessageNotificationSendingScreen(OverlayNotificationGroup notificationGroup, String text) {
        mNotificationGroup = notificationGroup;
        mResultText = text;
    }

    /**
     * Android uses this CREATOR to rebuild screens from a Parcel, routing through the protected
     * Parcel constructor.
     */
    public static final Creator<MessageNotificationSendingScreen> CREATOR = new Creator<MessageNotificationSendingScreen>() {
        @Override
        public MessageNotificationSendingScreen createFromParcel(Parcel in) {
            return new MessageNotificationSendingScreen(in);
        }

        @Override
        public MessageNotificationSendingScreen[] newArray(int size) {
            return new MessageNotificationSendingScreen[size];
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.screen_message_notification_sending;
    }

    @Override
    public Class<?> getModuleClass() {
        // Module is a non-static inner class, so any instance of it belongs to one screen and
        // provides that screen's group and text.
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        // Screen changes to and from this screen use no animation.
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
        dest.writeString(mResultText);
    }

    /**
     * complete = false lets the presenter depend on helper, speech, messaging and analytics types
     * that this module does not provide; those must come from an enclosing graph.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    MessageNotificationSendingView.class,
                    NoAnimationTransitionFactory.class,
                    MessageNotificationViewHelper.class
            }
    )
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }

        @Provides
        String provideResultText() {
            return mResultText;
        }
    }

    /**
     * Speech and send results are observed on the main thread before they touch the view.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationSendingView> {
        private final MessageNotificationHelper helper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final MessengerContainer messengerContainer;
        private final ApiActionsManager apiActionsManager;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final String resultText;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;
        /**
         * Holds the sending prompt, send and event subscriptions of the current view, so dropView
         * can cancel them together.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Starts at SPEAKING and moves to FINAL once sending ends, on success or error; sendFailed
         * tells the two apart. onSave persists both so onLoad can resume the matching step.
         */
        private MessageNotificationHelper.PhaseState phase = MessageNotificationHelper.PhaseState.SPEAKING;
        private boolean sendFailed;

        @Inject
        Presenter(MessageNotificationHelper helper,
                  PhoneStateHelper phoneStateHelper,
                  SpeechSynthesizer speechSynthesizer,
                  MessengerContainer messengerContainer,
                  ApiActionsManager apiActionsManager,
                  AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup,
                  String resultText,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            this.helper = helper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.messengerContainer = messengerContainer;
            this.apiActionsManager = apiActionsManager;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.resultText = resultText;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        private void speakSending() {
            // Stopping first cuts off any prompt still playing, so the sending prompt starts
            // cleanly.
            speechSynthesizer.stop();
            getView().showSending();

            // sendMessage runs only from the completion callback, after the prompt has finished;
            // an error while speaking is logged and no send follows.
            disposables.add(speechSynthesizer.speak(R.string.voice_recognition_sending, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.emptyConsumer(), RxActions.logError("Error in speak. voiceRecognitionConfirmSend sending"), () -> sendMessage()));
        }

        private void sendMessage() {
            // The reply targets the group's last notification, whose data must be a Message; any
            // other data fails this cast with a ClassCastException.
            Message message = (Message) notificationGroup.getLastNotification().getData();

            // The reply is sent as a REPLY with the recognized text. Completion goes to onSent and
            // any error to onSendError, both on the main thread.
            disposables.add(messengerContainer.sendMessage(message, resultText, OutgoingMessage.Type.REPLY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> onSent(),
                            throwable -> onSendError()));
        }

        /**
         * Sets FINAL and sendFailed before speaking, so a save during the error prompt replays this
         * step rather than restarting sending. The view hides once the prompt ends.
         */
        private void onSendError() {
            getView().showError();
            phase = MessageNotificationHelper.PhaseState.FINAL;
            sendFailed = true;
            speechSynthesizer.speak(R.string.voice_recognition_send_error, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.emptyConsumer(), RxActions.logError("Error in speak. voiceRecognitionConfirmSend sent"),
                            this::hide);
        }

        /**
         * Also runs when a FINAL phase of a sent message is restored, so the completion prompt and
         * the analytics event run again for that view.
         */
        private void onSent() {
            getView().showComplete();
            phase = MessageNotificationHelper.PhaseState.FINAL;
            speechSynthesizer.speak(R.string.voice_recognition_sent, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.emptyConsumer(), RxActions.logError("Error in speak. voiceRecognitionConfirmSend sent"), () -> {
                        // The prompt can finish after the view was dropped, so analytics and hide
                        // run only while a view is attached.
                        if (hasView()) {
                            // Logs a text-by-voice event with the original message text, resolved
                            // through the view's context, and the reply length in characters, for
                            // example 12 for a twelve-character reply.
                            analyticsManager.logFlagWithDetail(
                                    true,
                                    MessageType.TEXT_BY_VOICE.toString(),
                                    helper.getMessageText(
                                            notificationGroup,
                                            getView().getContext()
                                    ),
                                    resultText.length());

                            hide();
                        }
                    });
        }

        public ContactUser getContact() {
            // Must be called on the main thread; the contact is looked up from the notification
            // group through the helper.
            ThreadUtils.assertMainThread();
            return helper.getContactUser(notificationGroup);
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);

            // onLoad can run with no view attached, and nothing is set up in that case.
            if (!hasView()) {
                return;
            }

            // Dismiss when screen is hidden
            if (helper.isHidden(getView())) {
                hide();
                return;
            }

            // The helper is attached only after the hidden check, so a screen that dismisses
            // itself at once never attaches it.
            helper.attach(getView());

            // Close on menu toggle actions
            disposables.add(apiActionsManager
                    .observeActions(
                            "com.dravero.action.MENU_TOGGLE",
                            "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(intent -> {
                        hide();
                    }));

            // Close by home key event
            disposables.add(closeSystemDialogsWatcher.homeKeyEvents()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            intent -> hide(),
                            throwable -> Timber.i("Error in subscribe home key event")));

            // Go back on an incoming call
            phoneStateHelper.goBackOnIncomingCall(getView());

            // Check if saved state exists
            if (savedInstanceState != null) {
                // A null phase resumes nothing. SPEAKING restarts the sending prompt and the send.
                // FINAL replays the error step of a failed send, else the completion step.
                phase = helper.getPhaseState(savedInstanceState);
                // getBoolean returns false for a missing key, so a state saved without this flag
                // counts as a successful send.
                sendFailed = savedInstanceState.getBoolean("send_failed");
                if (phase != null) {
                    switch (phase) {
                        case SPEAKING:
                            speakSending();
                            break;
                        case FINAL:
                            if (sendFailed) {
                                onSendError();
                            } else {
                                onSent();
                            }
                            break;
                    }
                }
            } else {
                // With no saved state the flow starts from the sending prompt.
                speakSending();
            }
        }

        @Override
        public void dropView(MessageNotificationSendingView view) {
            // Clearing disposes the current subscriptions but keeps the container usable, so
            // subscriptions from a later onLoad on this presenter stay active.
            ThreadUtils.assertMainThread();
            // Helper state, phone listening and subscriptions are released before super.dropView
            // detaches the view.
            helper.reset();
            phoneStateHelper.release();
            disposables.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        public void hide() {
            // Dismissal is handed to the helper together with the current view; this is the single
            // exit used by the menu, home key, hidden check and both result prompts.
            helper.showDispatch(getView());
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.assertMainThread();

            // State is written only while a view exists, matching onLoad, which reads state only
            // after finding a view.
            if (hasView()) {
                // Phase is stored through the helper so its format stays paired with
                // getPhaseState, and the send_failed key below must match the one read in onLoad.
                helper.savePhaseState(outState, phase);
                outState.putBoolean("send_failed", sendFailed);
            }
        }
    }
}
