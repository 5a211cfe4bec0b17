/*
 * Acts as a Flow path and Mortar screen that asks the user, by voice and on screen, whether to
 * hear a group of incoming messages. The screen carries an OverlayNotificationGroup, survives
 * parceling, and exposes the group to its Dagger graph through an inner Module. TransitionFactory
 * picks an animation by the class of the screen being left. The Presenter either moves straight to
 * the playback screen when the receiving mode is auto-read, or wires up dismiss triggers and runs
 * a speak, prompt and recognize cycle. That cycle records its phase in a saved Bundle so it can
 * resume, and every exit leads either to the playback screen or back to dispatch via dismiss().
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.pref.entity.ReceivingMode;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.squareup.phrase.Phrase;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * @brief A screen displayed when a new message receives without reading loudly.
 */
public class MessageNotificationPlaybackAskingScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * This is the one piece of screen state. It is written to and read from the parcel, and handed
     * out by Module so the presenter and views share the same group.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    public MessageNotificationPlaybackAskingScreen(OverlayNotificationGroup group) {
        mNotificationGroup = group;
    }

    @Override
    public Class<?> getModuleClass() {
        // Module is an inner, non-static class, so building it needs this screen instance, which
        // is how its provider reaches mNotificationGroup.
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_message_notification_playback_asking;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * complete = false because this module supplies only the group, while the Presenter's other
     * dependencies, such as SpeechRecognizer and Payments, must come from an enclosing graph.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    MessageNotificationPlaybackAskingView.class,
                    MessageNotificationPlaybackAskingScreen.TransitionFactory.class,
                    MessageNotificationViewHelper.class,
            }
    )
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }
    }

    /**
     * Chooses the transition animation by looking at where navigation came from.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(DispatcherToMessageTransition dispatcherToMessageTransition,
                                 PlayBackAskingToPlaybackAskingTransition playBackAskingToPlaybackAskingTransition) {

            // The map is keyed by the class of the screen being left, not the screen being
            // entered.
            Map<Class<?>, TransitionPathContainer.Transition> t = new HashMap<>();
            t.put(NotificationDispatchScreen.class, dispatcherToMessageTransition);
            t.put(MessageNotificationPlaybackAskingScreen.class, playBackAskingToPlaybackAskingTransition);

            // Wrapping the map makes it read-only after construction, so the factory cannot be
            // changed once built.
            transitions = Collections.unmodifiableMap(t);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
            // Only oldPath's exact class is used, while newPath and direction are ignored. Coming
            // from NotificationDispatchScreen yields dispatcherToMessageTransition, and coming
            // from another asking screen yields the asking-to-asking transition. Any other origin,
            // or a subclass of either, gets null from the map.
            return transitions.get(oldPath.getClass());
        }
    }

    /**
     * Drives the asking flow for one attached view. It also listens for phone interruptions, which
     * reach it through onInterrupted.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationPlaybackAskingView>
                                    implements PhoneStateHelper.InterruptedListener{

        private final MessageNotificationHelper messageNotificationHelper;

        /**
         * Holds the code of the most recent SpeechRecognizerException and stays 0 until one
         * occurs. Every analytics call turns it into a name with ErrorType.fromCode, and timeouts
         * and unknown errors leave it unchanged.
         */
        private int errorCode;

        /**
         * One container for every subscription this presenter makes, emptied in dropView.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Starts at SPEAKING and switches to RECOGNITION in startRecognition. onSave stores it and
         * onLoad reads it back to decide what to resume.
         */
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        /**
         * This label is sent with analytics events. It is reset to "ASKING" on each load and
         * becomes "ASKING_AFTER_VOICE_RECOGNITION" once a recognition error has been logged.
         */
        private String currentState = "ASKING";

        private final PhoneStateHelper phoneStateHelper;
        private final SpeechRecognizer speechRecognizer;
        private final SpeechSynthesizer speechSynthesizer;
        private final IncomingMessagePlayer incomingMessagePlayer;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final VoiceCommandDictionary voiceCommandDictionary;
        private final DrivemodeConfig drivemodeConfig;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;


        @Inject
        Presenter(MessageNotificationHelper messageNotificationHelper,
                  PhoneStateHelper phoneStateHelper,
                  SpeechRecognizer speechRecognizer,
                  SpeechSynthesizer speechSynthesizer,
                  IncomingMessagePlayer incomingMessagePlayer,
                  ApiActionsManager apiActionsManager,
                  Payments payments,
                  VoiceCommandDictionary voiceCommandDictionary,
                  DrivemodeConfig drivemodeConfig,
                  AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {

            this.messageNotificationHelper = messageNotificationHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechRecognizer = speechRecognizer;
            this.speechSynthesizer = speechSynthesizer;
            this.incomingMessagePlayer = incomingMessagePlayer;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.voiceCommandDictionary = voiceCommandDictionary;
            this.drivemodeConfig = drivemodeConfig;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        @Override
        public void dropView(MessageNotificationPlaybackAskingView view) {
            // Teardown runs before super.dropView so that helpers, listeners, subscriptions and
            // speech are stopped while the view is still attached.
            ThreadUtils.assertMainThread();
            messageNotificationHelper.reset();
            // Releases what onLoad registered through setInterruptedListener.
            phoneStateHelper.release();
            // Cleared rather than disposed, so a later view's subscriptions stay active.
            disposables.clear();
            // Stops any prompt or message speech still playing so it does not outlive the view.
            speechSynthesizer.stop();
            super.dropView(view);
        }

        @Override
        protected void onLoad(Bundle savedState) {
            // The load sequence is: hidden check, state reset, overlay registration, then either
            // auto-read or registration of the dismiss triggers and a possible resume.
            ThreadUtils.assertMainThread();
            super.onLoad(savedState);
            // super.onLoad runs first, and with no view there is nothing to wire up.
            if (!hasView()) return;
            // A hidden overlay returns straight to dispatch, and none of the subscriptions below
            // are created.
            if (messageNotificationHelper.isHidden(getView())) {
                dismiss();
                return;
            }

            // Reset on every load because the same presenter can take a new view after dropView.
            currentState = "ASKING";

            // register message overlay
            messageNotificationHelper.attach(getView());

                // message read mode check
                if (drivemodeConfig.getMessageConfig().getReceivingMode() == ReceivingMode.AUTO_READ) {
                    // With AUTO_READ the question is skipped, and no menu, home-key or
                    // interruption handling is registered for this view.
                    startPlaybackScreen();
                } else {
                    // Either menu toggle action closes the question and returns to dispatch.
                    disposables.add(apiActionsManager.observeActions(
                            "com.dravero.action.MENU_TOGGLE",
                            "com.dravero.action.MENU_TOGGLE_SHORTCUT"
                    ).subscribe(intent -> dismiss()));

                    // Events are moved to the main thread because dismiss() asserts it. Errors are
                    // only logged, which ends this subscription without dismissing.
                    disposables.add(closeSystemDialogsWatcher.homeKeyEvents()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(intent -> {
                                dismiss();
                            }, t -> {
                                Timber.i("Error in subscribe home key event");
                            })
                    );

                    // From here on a phone interruption calls onInterrupted.
                    phoneStateHelper.setInterruptedListener(this);
                    // Resuming happens only when restoring. A first load starts nothing here, and
                    // phaseState keeps its field value. For example, a state saved during
                    // RECOGNITION makes the view listen again instead of replaying the messages,
                    // and a null phase resumes nothing.
                    if (savedState != null) {
                        // check phaseState
                        phaseState = messageNotificationHelper.getPhaseState(savedState);
                        if (phaseState != null) {
                            switch (phaseState) {
                                case SPEAKING:
                                    readMessages();
                                    break;
                                case RECOGNITION:
                                    getView().startListening();
                                    break;
                            }
                        }
                    }
                }
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                super.onSave(outState);
                messageNotificationHelper.savePhaseState(outState, phaseState);
            }
        }

        @Override
        public void onInterrupted() {
            // The notification is reposted before dismissing so the user still has the messages
            // after the call interruption.
            ThreadUtils.assertMainThread();
            // repost notification for contact, dismiss this screen
            messageNotificationHelper.postNotification(notificationGroup);
            dismiss();
        }

       /**
        * Logs the failure with a false flag and the current error name, then still moves on to the
        * playback screen.
        */
       public void onRecognitionFailed() {
            analyticsManager.logFlagWithPair(false, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), messageNotificationHelper.getMessageText(notificationGroup, getView().getContext()));
            startPlaybackScreen();
        }

        /**
         * Besides logging, this shows the prompt again and changes the analytics label. For
         * example, after a timeout, later calls to logDismiss or logCancel report
         * "ASKING_AFTER_VOICE_RECOGNITION". Nothing happens if the view is gone.
         */
        private void logVoiceRecognition(String errorMsg, long elapsedTime) {
            if (hasView()) {
                analyticsManager.logNamedTimedEvent(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.LISTEN.toString(), errorMsg, elapsedTime, messageNotificationHelper.getMessageText(notificationGroup, getView().getContext()));
                getView().showPrompt();
                currentState = "ASKING_AFTER_VOICE_RECOGNITION";
            }
        }

        // For analytics
        public void logDismiss() {
            // Logs the current label and the last error name, then returns to dispatch.
            ThreadUtils.assertMainThread();
            analyticsManager.logNamedTriple(currentState, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), messageNotificationHelper.getMessageText(notificationGroup, getView().getContext()));
            dismiss();
        }

        public void logCancel() {
            // Logs the input timeout with the same label and error name as logDismiss, then
            // dismisses.
            analyticsManager.logIncomingMessageInputTimedOut(currentState, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), messageNotificationHelper.getMessageText(notificationGroup, getView().getContext()));
            dismiss();
        }

        // end analytics

        public void dismiss() {
            // The menu, home-key, interruption, cancel and analytics exit paths all end here,
            // handing the view back to dispatch through the helper.
            ThreadUtils.assertMainThread();
            messageNotificationHelper.showDispatch(getView());
        }

        public ContactUser getContact() {
            ThreadUtils.assertMainThread();
            // Looks up the contact for the group on every call, with no caching in this presenter.
            return messageNotificationHelper.getContactUser(notificationGroup);
        }

        public void readMessages() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;

            // Collects messages in notification index order. Each notification's data is cast to
            // Message, so any other payload type throws ClassCastException.
            List<Message> messages = new ArrayList<>(notificationGroup.getNotificationCount());
            for (int i = 0; i < notificationGroup.getNotificationCount(); i++) {
                messages.add((Message) notificationGroup.getNotification(i).getData());
            }

            // Emitted items are ignored and errors are only logged, which stops the flow. Only
            // normal completion moves on to the spoken prompt.
            disposables.add(incomingMessagePlayer
                    .playMessages(messageNotificationHelper.getContactUser(notificationGroup), messages, true, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            RxActions.ignore(),
                            RxActions.logError(),
                            () -> startListening()));
        }

        private void startListening() {
          // Speaks the listen question once message playback is over, and only while a view is
          // attached.
          if (hasView()) {
            analyticsManager.logListenMessageAsked(messageNotificationHelper.getMessageText(notificationGroup, getView().getContext()));
            // Stops any ongoing speech first so the prompt does not overlap it.
            speechSynthesizer.stop();
            // Phrase fills the prompt's placeholder with the listen command word, so the spoken
            // question names the command the recognizer expects. When the speech completes, the
            // view starts listening.
            disposables.add(speechSynthesizer
                    .speak(Phrase
                            .from(getView(), R.string.voice_recognition_listen_ask)
                            .put(
                                "incoming_message_listen_command",
                                getView().getResources().getString(R.string.incoming_message_listen_command))
                            .format().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            RxActions.ignore(),
                            RxActions.logError("Error in speak. voice recognition playback asking"),
                            () -> getView().startListening()));
          }

        }

        public void startRecognition() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;
            // The phase is set before listening starts, so a save during recognition resumes
            // listening rather than replaying the messages.
            phaseState = MessageNotificationHelper.PhaseState.RECOGNITION;
            // The recognizer accepts only two commands here, LISTEN_MESSAGE and CANCEL.
            disposables.add(speechRecognizer.listenForCommand(
                    1,
                    SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                    SpeechRecognizer.Step.LISTEN,
                    VoiceCommandDictionary.CommandType.LISTEN_MESSAGE,
                    VoiceCommandDictionary.CommandType.CANCEL)
                    .subscribe(
                            commandType -> {
                                // Listen logs a true flag and opens playback, cancel logs the
                                // cancel and dismisses, and any other command is ignored.
                                switch (commandType) {
                                    case LISTEN_MESSAGE:
                                        analyticsManager.logFlagWithPair(true, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), messageNotificationHelper.getMessageText(notificationGroup, getView().getContext()));
                                        startPlaybackScreen();
                                        break;
                                    case CANCEL:
                                        analyticsManager.logIncomingMessageFlowCanceled(currentState, messageNotificationHelper.getMessageText(notificationGroup, getView().getContext()));
                                        dismiss();
                                        break;
                                }
                            },
                             (error) ->
                                {
                                    // Only a SpeechRecognizerException updates errorCode and
                                    // supplies a real elapsed time. Timeouts and other errors log
                                    // a fixed error name with 0 elapsed time. Every branch ends in
                                    // logVoiceRecognition, which puts the prompt back on screen.
                                    if (error instanceof SpeechRecognizerException) {
                                        errorCode = ((SpeechRecognizerException) error).getErrorCode();
                                        logVoiceRecognition(SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                                                ((SpeechRecognizerException) error).getElapsedTime()
                                        );

                                    } else if (error instanceof TimeoutException) {
                                        logVoiceRecognition(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(),
                                                0
                                        );
                                    } else {
                                        Timber.e(error, "unknown exception type thrown");
                                        logVoiceRecognition(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(),
                                                0
                                        );
                                    }
                                }));
        }

        private void startPlaybackScreen() {
            // Replaces this screen with the playback screen for the same group, which the helper
            // navigates to from the current view.
            messageNotificationHelper.navigateTo(getView(),new MessageNotificationPlaybackScreen(notificationGroup));
        }
    }


    // For Parcelable.Creator
    public static final Parcelable.Creator<MessageNotificationPlaybackAskingScreen> CREATOR = new Parcelable.Creator<MessageNotificationPlaybackAskingScreen>() {
        @Override
        public MessageNotificationPlaybackAskingScreen createFromParcel(Parcel in) {
            // Rebuilds the screen through the Parcel constructor, which restores only the group.
            return new MessageNotificationPlaybackAskingScreen(in);
        }

        @Override
        public MessageNotificationPlaybackAskingScreen[] newArray(int size) {
            return new MessageNotificationPlaybackAskingScreen[size];
        }
    };

    public MessageNotificationPlaybackAskingScreen(Parcel in) {
        // This read must mirror writeToParcel. The group class's own loader is used so Android can
        // find its Parcelable class when unparceling.
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int type) {
        // The group is the only value written, so it is all that survives a save and restore.
        parcel.writeParcelable(mNotificationGroup, type);
    }
}
