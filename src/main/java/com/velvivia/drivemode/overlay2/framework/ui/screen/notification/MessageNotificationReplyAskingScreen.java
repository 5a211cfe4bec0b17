/*
 * A Flow path for the overlay screen that asks, by voice, whether to reply to a received message,
 * together with its mortar presenter. The screen holds one OverlayNotificationGroup, writes it to
 * and reads it from a Parcel, and exposes it to the dagger graph through the inner Module. On load
 * the presenter speaks a prompt; when speech completes it asks the view to start listening.
 * startListening then waits for a reply, cancel or listen-again command and either navigates to
 * the reply or playback screen or dismisses. phaseState records whether speaking or recognition
 * was underway, so a restored load resumes the same step. replyState and errorCode carry failure
 * context into later analytics calls.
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
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyAskingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.squareup.phrase.Phrase;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * A screen that provides a UI for user to reply the received message with voice command.
 */
public class MessageNotificationReplyAskingScreen extends Path implements Screen, TransitionHolder, Parcelable {

    /**
     * This is the screen's only state. Both the Parcel form and the Module provider return it, so
     * a screen rebuilt from a Parcel hands the same group to injected objects.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    @Override
    public int describeContents() {
        return 0;
    }

    protected MessageNotificationReplyAskingScreen(Parcel in) {
        // Reads the single field that writeToParcel writes. The group class's own loader is used
        // so the Parcel can instantiate the group type.
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
    }

    /**
     * Android uses this creator to rebuild the screen from a Parcel; each instance is read through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MessageNotificationReplyAskingScreen> CREATOR = new Parcelable.Creator<MessageNotificationReplyAskingScreen>() {
        @Override
        public MessageNotificationReplyAskingScreen createFromParcel(Parcel in) {
            return new MessageNotificationReplyAskingScreen(in);
        }

        @Override
        public MessageNotificationReplyAskingScreen[] newArray(int size) {
            return new MessageNotificationReplyAskingScreen[size];
        }
    };

    public MessageNotificationReplyAskingScreen(OverlayNotificationGroup notificationGroup) {
        mNotificationGroup = notificationGroup;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_message_notification_reply_asking;
    }

    /**
     * complete = false allows dependencies such as MessageNotificationHelper to come from a parent
     * graph. Module is a non-static inner class so its provider can read the enclosing screen's
     * mNotificationGroup; each Module instance is therefore tied to one screen instance.
     */
    @dagger.Module(complete = false, injects = {
            MessageNotificationReplyAskingView.class, NoAnimationTransitionFactory.class,
            MessageNotificationViewHelper.class
    })
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }
    }

    @Override
    public Class<?> getModuleClass() {
        return MessageNotificationReplyAskingScreen.Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        // Switching to or from this screen uses the no-animation transition factory.
        return NoAnimationTransitionFactory.class;
    }

    public static class Presenter extends ViewPresenter<MessageNotificationReplyAskingView> implements PhoneStateHelper.InterruptedListener {

        /**
         * Holds the menu-action, home-key and recognition subscriptions. dropView clears it, so
         * none of these outlive the view.
         */
        private final CompositeDisposable subscriptions = new CompositeDisposable();
        private final MessageNotificationHelper notificationHelper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final VoiceCommandDictionary voiceCommandDictionary;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;

        /**
         * Stays "REPLY" until a recognition failure is logged, then becomes
         * "REPLY_AFTER_VOICE_RECOGNITION". onLoad resets it to "REPLY". It is included in the
         * cancel, recognition-error and speech-error analytics events.
         */
        private String replyState = "REPLY";
        /**
         * Set only from a SpeechRecognizerException and 0 before any such exception. It is always
         * converted through ErrorType.fromCode before being logged.
         */
        private int errorCode;

        /**
         * Starts as SPEAKING and becomes RECOGNITION in startListening. onSave saves it and onLoad
         * replaces it with the saved value.
         */
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(
                MessageNotificationHelper notificationHelper,
                PhoneStateHelper phoneStateHelper,
                SpeechSynthesizer speechSynthesizer,
                SpeechRecognizer speechRecognizer,
                VoiceCommandDictionary voiceCommandDictionary,
                ApiActionsManager apiActionsManager,
                Payments payments,
                AnalyticsManager analyticsManager,
                OverlayNotificationGroup notificationGroup,
                ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher
        ) {
            this.notificationHelper = notificationHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.voiceCommandDictionary = voiceCommandDictionary;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);

            // After super.onLoad, nothing is set up if no view is attached.
            if (!hasView()) {
                return;
            }

            // If the helper reports the view hidden, speech is stopped and the screen dismissed
            // before anything is attached or subscribed.
            if (notificationHelper.isHidden(getView())) {
                speechSynthesizer.stop();
                dismissView();
                return;
            }
            notificationHelper.attach(getView());

            // Resets the state so a reloaded view does not carry over the failure context from an
            // earlier recognition attempt.
            replyState = "REPLY";

            // Either menu-toggle action dismisses the screen.
            subscriptions.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe((intent) -> dismissView())
            );
            // Home-key events are moved to the main thread because dismissView asserts it runs
            // there. Errors from this stream are only logged.
            subscriptions.add(closeSystemDialogsWatcher
                    .homeKeyEvents()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (intent) -> dismissView(),
                            (e) -> Timber.i("Error in subscribe home key event")
                    )
            );
            // Registers this presenter for onInterrupted; dropView releases the helper.
            phoneStateHelper.setInterruptedListener(this);

            // Stops any speech that is still playing so the prompt does not overlap it.
            speechSynthesizer.stop();

            analyticsManager.logReplyAskingShown(
                    notificationHelper.getMessageText(notificationGroup, getView().getContext())
            );

            // A fresh load speaks the prompt. A restored load resumes the saved phase: SPEAKING
            // speaks the prompt again, while RECOGNITION asks the view to listen without
            // re-speaking. A null phase or any other phase does nothing.
            if (savedInstanceState != null) {
                phaseState = notificationHelper.getPhaseState(savedInstanceState);
                if (phaseState != null) {
                    switch (phaseState) {
                        case SPEAKING:
                            speakReplyPrompt();
                            break;
                        case RECOGNITION:
                            getView().startListening();
                            break;
                        default:
                            // do nothing
                    }
                }
            } else {
                speakReplyPrompt();
            }
        }

        @Override
        public void dropView(MessageNotificationReplyAskingView view) {
            ThreadUtils.assertMainThread();

            // Undoes what onLoad set up before the superclass detaches the view.
            notificationHelper.reset();
            phoneStateHelper.release();
            subscriptions.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        public void dismissView() {
            ThreadUtils.assertMainThread();
            notificationHelper.showDispatch(getView());
        }

        @Override
        protected void onSave(Bundle outState) {
            // The phase is saved only when a view exists; otherwise the Bundle gets nothing from
            // this presenter.
            super.onSave(outState);
            ThreadUtils.assertMainThread();

            if (!hasView()) {
                return;
            }

            notificationHelper.savePhaseState(outState, phaseState);
        }

        public void startListening() {
            ThreadUtils.assertMainThread();

            if (!hasView()) {
                return;
            }

            // Set before subscribing, so a save made while listening records RECOGNITION and the
            // next load listens again.
            phaseState = MessageNotificationHelper.PhaseState.RECOGNITION;

            // Only the three listed command types can be returned; each one is handled in the
            // switch below.
            subscriptions.add(speechRecognizer.listenForCommand(
                    1,
                    SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                    SpeechRecognizer.Step.REPLY,
                    VoiceCommandDictionary.CommandType.REPLY_MESSAGE,
                    VoiceCommandDictionary.CommandType.CANCEL,
                    VoiceCommandDictionary.CommandType.LISTEN_AGAIN
            )
                    .subscribe((type) -> {
                        // Results that arrive after the view is gone are ignored, because every
                        // branch needs the view's context.
                        if (!hasView()) {
                            return;
                        }

                        switch (type) {
                            case REPLY_MESSAGE:
                                // true marks a reply chosen by voice, as opposed to false in
                                // onReplyFallback. It also logs errorCode from any earlier failed
                                // attempt.
                                analyticsManager.logReplyChosen(
                                        true,
                                        SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                                        notificationHelper.getMessageText(notificationGroup, getView().getContext())
                                );
                                openReplyScreen();
                                break;
                            case CANCEL:
                                analyticsManager.logReplyCancelled(
                                        replyState,
                                        notificationHelper.getMessageText(notificationGroup, getView().getContext())
                                );
                                dismissView();
                                break;
                            case LISTEN_AGAIN:
                                openPlaybackScreen();
                                break;
                            default:
                                // no op
                        }
                    },
                    e -> {
                        // Every branch logs a failure through logVoiceRecognitionResult. Only a
                        // SpeechRecognizerException updates errorCode and supplies a real elapsed
                        // time; a timeout or any other error logs 0.
                        if (e instanceof SpeechRecognizerException) {
                            SpeechRecognizerException sre = (SpeechRecognizerException) e;
                            errorCode = sre.getErrorCode();
                            logVoiceRecognitionResult(SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), sre.getElapsedTime());
                        } else if (e instanceof TimeoutException) {
                            logVoiceRecognitionResult(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0L);
                        } else {
                            Timber.e(e, "unknown exception type thrown");
                            logVoiceRecognitionResult(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0L);
                        }
                    })
            );
        }

        public void onRecognitionError() {
            ThreadUtils.assertMainThread();
            analyticsManager.logRecognitionError(
                    replyState,
                    SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    notificationHelper.getMessageText(notificationGroup, getView().getContext())
            );
            dismissView();
        }

        public void onSpeechError() {
            ThreadUtils.assertMainThread();
            analyticsManager.logSpeechError(
                    replyState,
                    SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    notificationHelper.getMessageText(notificationGroup, getView().getContext())
            );
            dismissView();
        }

        /**
         * Opens the reply screen without a voice command, logging the choice with false.
         */
        public void onReplyFallback() {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }

            analyticsManager.logReplyChosen(
                    false,
                    SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    notificationHelper.getMessageText(notificationGroup, getView().getContext())
            );
            openReplyScreen();
        }

        public ContactUser getContact() {
            ThreadUtils.assertMainThread();
            return notificationHelper.getContactUser(notificationGroup);
        }

        /**
         * Unlike startListening, this method does not check hasView before calling getView.
         */
        public void openPlaybackScreen() {
            analyticsManager.logListenAgain(
                    notificationHelper.getMessageText(notificationGroup, getView().getContext())
            );
            notificationHelper.navigateTo(getView(), new MessageNotificationPlaybackScreen(notificationGroup));
        }

        private void openReplyScreen() {
            notificationHelper.navigateTo(getView(), new MessageNotificationReplyScreen(notificationGroup));
        }

        /**
         * Phrase fills the prompt template's incoming_message_reply_command key with the localized
         * reply command. When speech completes, the view is asked to listen on the main thread,
         * provided it is still attached.
         */
        private void speakReplyPrompt() {
            speechSynthesizer.stop();

            speechSynthesizer.speak(Phrase.from(getView(), R.string.voice_recognition_reply_ask)
                            .put("incoming_message_reply_command",
                                    getView().getResources().getString(R.string.incoming_message_reply_command)
                            )
                            .format()
                            .toString()
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.doNothing(),
                            RxActions.logError("Error in speak. voice recognition reply asking"),
                            () -> {
                                if (!hasView()) {
                                    return;
                                }
                                getView().startListening();
                            }
                    );

        }

        /**
         * For example, a SpeechRecognizerException with code c sets errorCode to c, logs
         * ErrorType.fromCode(c) with its elapsed time under INCOMING_MESSAGE/REPLY, shows the
         * failure, and sets replyState. A later CANCEL then logs "REPLY_AFTER_VOICE_RECOGNITION".
         */
        private void logVoiceRecognitionResult(String metadata, long speechTime) {
            analyticsManager.logNamedTimedEvent(
                    SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                    SpeechRecognizer.Step.REPLY.toString(),
                    metadata,
                    speechTime,
                    notificationHelper.getMessageText(notificationGroup, getView().getContext())
            );
            getView().showRecognitionFailed();
            replyState = "REPLY_AFTER_VOICE_RECOGNITION";
        }

        /**
         * When the phone-state helper reports an interruption, the group's notification is posted
         * again before the screen is dismissed.
         */
        @Override
        public void onInterrupted() {
            ThreadUtils.assertMainThread();
            notificationHelper.postNotification(notificationGroup);
            dismissView();
        }
    }
}
