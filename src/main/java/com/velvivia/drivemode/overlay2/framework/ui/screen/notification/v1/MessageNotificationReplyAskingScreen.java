/*
 * Drives the screen that asks the driver, by voice, whether to reply to an incoming message. The
 * Parcelable screen object carries only the notification group, which its Dagger module hands to
 * the injected view. On load the presenter wires dismissal triggers, then speaks a prompt; once
 * speaking completes the view is told to start voice input. listen() runs recognition for three
 * commands: reply opens the reply screen, cancel dismisses, and listen-again opens playback. On
 * recognition failure it retries once, then shows a manual reply prompt. The current phase is
 * saved and restored so recreation resumes either speaking or listening.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationReplyAskingView;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.squareup.phrase.Phrase;

import dagger.Provides;

import flow.path.Path;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Only the notification group is stored here; it is what gets parceled and what the module
 * provides to the view.
 */
public class MessageNotificationReplyAskingScreen extends Path implements Parcelable, Screen, TransitionHolder {

    public static class Presenter extends ViewPresenter<MessageNotificationReplyAskingView> {
        /**
         * All Rx work goes into this one composite so dropView can cancel speech, recognition and
         * watchers together.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final SpeechSynthesizer speechSynthesizer;
        private final MessageNotificationHelper notificationHelper;
        private final SpeechRecognizer speechRecognizer;
        private final VoiceCommandDictionary voiceCommandDictionary;
        private final PhoneStateHelper phoneStateHelper;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;
        /**
         * Number of recognition failures handled so far, starting at 0; handleResult reads and
         * increments it.
         */
        private int attemptCount;
        /**
         * Code from the last SpeechRecognizerException. It stays 0 until one arrives and is turned
         * into an ErrorType name for every analytics event.
         */
        private int errorCode;
        /**
         * Analytics label that becomes "REPLY_AFTER_VOICE_RECOGNITION" once voice retries are
         * exhausted.
         */
        private String replyType = "REPLY";

        /**
         * Starts as SPEAKING; listen() switches it to RECOGNITION, and onSave stores it for
         * restoration.
         */
        private MessageNotificationHelper.PhaseState phase = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(MessageNotificationHelper notificationHelper,
                PhoneStateHelper phoneStateHelper,
                SpeechSynthesizer speechSynthesizer,
                SpeechRecognizer speechRecognizer,
                VoiceCommandDictionary voiceCommandDictionary,
                ApiActionsManager apiActionsManager,
                Payments payments,
                AnalyticsManager analyticsManager,
                OverlayNotificationGroup notificationGroup,
                ActionCloseSystemDialogsWatcher closeDialogsWatcher) {
            this.notificationHelper = notificationHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.voiceCommandDictionary = voiceCommandDictionary;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.closeDialogsWatcher = closeDialogsWatcher;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            if (hasView()) {
                // When the helper reports the screen should end, speech is stopped and the screen
                // dismissed without attaching helpers or subscriptions.
                if (notificationHelper.shouldFinish(getView())) {
                    speechSynthesizer.stop();
                    dismiss();
                } else {
                    notificationHelper.attach(getView());
                    // Reset on each load so a reloaded view does not keep the fallback label from
                    // an earlier attempt.
                    replyType = "REPLY";
                    // Either menu-toggle action closes this screen.
                    subscriptions.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE",
                            "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                            .subscribe(this::onMenuToggle));

                    // A close-system-dialogs broadcast also dismisses. It is observed on the main
                    // thread because dismiss checks for it, and errors are only logged.
                    subscriptions.add(
                            closeDialogsWatcher
                                    .observe()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onCloseSystemDialogs,
                                            (error) -> Timber.i("Error in subscribe home key event")));

                    phoneStateHelper.attach(getView());
                    // Stops any earlier speech before the prompt or voice input below starts.
                    speechSynthesizer.stop();
                    analyticsManager.trackReplyAskingShown(notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
                    // After recreation, RECOGNITION goes straight to voice input and SPEAKING
                    // repeats the prompt. A null phase starts neither; a fresh load always speaks.
                    if (savedInstanceState != null) {
                        phase = notificationHelper.restorePhaseState(savedInstanceState);
                        if (phase != null) {
                            switch (phase) {
                                case RECOGNITION:
                                    getView().startVoiceInput();
                                    break;
                                case SPEAKING:
                                    speakPrompt();
                                    break;
                            }
                        }
                    } else {
                        speakPrompt();
                    }
                }
            }
        }

        void onMenuToggle(Intent intent) {
            dismiss();
        }

        void onCloseSystemDialogs(Intent intent) {
            dismiss();
        }

        /**
         * Fills the reply command word into the prompt text, speaks it, and on completion,
         * delivered on the main thread, calls onSpeakingDone. The earlier stop keeps a repeated
         * call from overlapping speech.
         */
        private void speakPrompt() {
            speechSynthesizer.stop();
            subscriptions.add(speechSynthesizer.speak(
                    Phrase.from(getView(), R.string.voice_recognition_reply_ask)
                            .put("incoming_message_reply_command", getView().getResources().getString(R.string.incoming_message_reply_command))
                            .format().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.onCompleted(this::onSpeakingDone,
                            "Error in speak. startReplyVoiceCommandRecognition")));
        }

        /**
         * Only asks the view to begin voice input; recognition itself starts in listen().
         */
        void onSpeakingDone() {
            getView().startVoiceInput();
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.checkMainThread();
            // Without a view nothing is saved, so a later restore finds no phase.
            if (hasView()) {
                notificationHelper.savePhaseState(outState, phase);
            }
        }

        @Override
        public void dropView(MessageNotificationReplyAskingView view) {
            ThreadUtils.checkMainThread();
            notificationHelper.detach();
            phoneStateHelper.detach();
            // Clearing unsubscribes everything added so far but keeps the composite usable, so a
            // view attached later can add new subscriptions.
            subscriptions.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        /**
         * Records the failure with replyType and the last error type, then dismisses the screen.
         */
        public void reportError() {
            ThreadUtils.checkMainThread();
            analyticsManager.trackReplyAskingError(replyType,
                    SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
            dismiss();
        }

        /**
         * Finishing is delegated to the helper for the current view; other exits in this class end
         * by calling this.
         */
        public void dismiss() {
            ThreadUtils.checkMainThread();
            notificationHelper.finish(getView());
        }

        /**
         * Same as reportError but sends the success event; errorCode still reflects the last
         * recognition failure, if any.
         */
        public void reportSuccess() {
            ThreadUtils.checkMainThread();
            analyticsManager.trackReplyAskingSuccess(replyType,
                    SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
            dismiss();
        }

        public ContactUser getContact() {
            ThreadUtils.checkMainThread();
            return notificationHelper.getContactUser(notificationGroup);
        }

        // Listens once more after the first failure, then falls back to the reply prompt.
        private void handleResult(String errorMessage, long duration) {
            // Post-increment compares before counting. The first failure sees 0 < 1 and listens
            // again, leaving 1. The second sees 1 < 1 as false and falls back, leaving 2.
            if (attemptCount++ < 1) {
                // Posting runs the retry from the view's message queue after the error callback
                // has returned, not inside it.
                getView().post(() -> listen());
            } else {
                analyticsManager.trackRecognitionFailure(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                        SpeechRecognizer.Step.REPLY.toString(), errorMessage, duration,
                        notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
                getView().showReplyPrompt();
                replyType = "REPLY_AFTER_VOICE_RECOGNITION";
            }
        }

        public void listen() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Set before subscribing so a save during recognition restores straight into voice
                // input.
                phase = MessageNotificationHelper.PhaseState.RECOGNITION;
                // Recognition is limited to the reply, cancel and listen-again commands; results
                // and errors go to onCommand and onRecognitionError.
                subscriptions.add(speechRecognizer.recognize(0,
                        SpeechRecognizer.FlowType.INCOMING_MESSAGE, SpeechRecognizer.Step.REPLY,
                        VoiceCommandDictionary.CommandType.REPLY_MESSAGE, VoiceCommandDictionary.CommandType.CANCEL,
                        VoiceCommandDictionary.CommandType.LISTEN_AGAIN)
                        .subscribe(this::onCommand, this::onRecognitionError));
            }
        }

        void onCommand(VoiceCommandDictionary.CommandType commandType) {
            // Results arriving after the view is dropped are ignored.
            if (hasView()) {
                switch (commandType) {
                    case REPLY_MESSAGE:
                        // The true flag marks the reply as accepted by voice; the last error type
                        // goes with it.
                        analyticsManager.trackReplyAccepted(true,
                                SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                                notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
                        goToReplyScreen();
                        break;
                    case CANCEL:
                        analyticsManager.trackReplyCanceled(replyType,
                                notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
                        dismiss();
                        break;
                    case LISTEN_AGAIN:
                        goToPlayback();
                        break;
                }
            }
        }

        void onRecognitionError(Throwable e) {
            if (e instanceof SpeechRecognizerException) {
                // Only this exception type updates errorCode and supplies a real duration; the
                // other branches report duration 0.
                errorCode = ((SpeechRecognizerException) e).getErrorCode();
                handleResult(SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), ((SpeechRecognizerException) e).getDuration());
            } else if (e instanceof TimeoutException) {
                handleResult(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0);
            } else {
                Timber.e(e, "unknown exception type thrown");
                handleResult(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0);
            }
        }

        /**
         * Records acceptance as false along with the last error type, then opens the reply screen,
         * the same destination as the voice command.
         */
        public void onReplyDeclined() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                analyticsManager.trackReplyAccepted(false,
                        SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                        notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
                goToReplyScreen();
            }
        }

        private void goToReplyScreen() {
            // The next screen carries the same notification group, so it works on the same
            // message.
            notificationHelper.goTo(getView(), new MessageNotificationReplyScreen(notificationGroup));
        }

        public void goToPlayback() {
            analyticsManager.trackListenAgain(notificationHelper.getAnalyticsInfo(notificationGroup, getView().getContext()));
            // Playback also receives the same group, and the listen-again event is tracked before
            // navigating.
            notificationHelper.goTo(getView(), new MessageNotificationPlaybackScreen(notificationGroup));
        }

    }

    /**
     * Marked not complete because the view's other dependencies come from the enclosing graph;
     * this module adds only the group.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    MessageNotificationReplyAskingView.class
            }
    )
    public class Module {

        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }

    }

    /**
     * The screen's only state: written to and read from the parcel, and returned by the module.
     */
    private final OverlayNotificationGroup mNotificationGroup;


    public MessageNotificationReplyAskingScreen(OverlayNotificationGroup group) {
        mNotificationGroup = group;

    }

    protected MessageNotificationReplyAskingScreen(Parcel in) {
        // Reads the group with its own class loader. It mirrors writeToParcel, which writes this
        // single field.
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen; the view class declared in the module is expected to be
        // its root.
        return R.layout.screen_v1_message_notification_reply_asking;
    }

    @Override
    public Class<?> getDaggerModule() {
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactory() {
        // Screens entering or leaving here switch without animation.
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; rebuilds screens through the Parcel constructor and sizes arrays of
     * them.
     */
    public static final Creator<MessageNotificationReplyAskingScreen> CREATOR = new Creator<MessageNotificationReplyAskingScreen>() {
        @Override
        public MessageNotificationReplyAskingScreen createFromParcel(Parcel in) {
            return new MessageNotificationReplyAskingScreen(in);
        }

        @Override
        public MessageNotificationReplyAskingScreen[] newArray(int size) {
            return new MessageNotificationReplyAskingScreen[size];
        }
    };
}
