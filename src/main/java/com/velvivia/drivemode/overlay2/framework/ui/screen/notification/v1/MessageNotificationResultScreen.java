/*
 * Defines a Flow screen that speaks a dictated reply text back to the user and asks for a voice
 * yes, no or cancel. The screen object holds the notification group and the text, parcels them for
 * restore, and exposes them through its inner Module so the graph can hand them to the Presenter.
 * The Presenter, driven by mortar's view lifecycle, speaks the prompt, then listens. Yes leads to
 * a sending screen, no to a reply screen, and cancel dismisses. Recognition failures alternate
 * between a silent retry and one spoken repeat, and the fourth failure speaks an error and
 * dismisses. The phase field lets a restored presenter resume either speaking or listening.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.StringUtils;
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
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationResultView;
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

public class MessageNotificationResultScreen extends Path implements Parcelable, Screen, TransitionHolder {

    @dagger.Module(complete = false, injects = {MessageNotificationResultView.class})
    public class Module {

        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }

        @Provides
        String provideResultText() {
            // Returns the text the screen was built or unparceled with, which becomes the
            // Presenter's resultText.
            return mResultText;
        }
    }

    public static class Presenter extends ViewPresenter<MessageNotificationResultView> {

        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final MessageNotificationHelper messageHelper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final VoiceCommandDictionary commandDictionary;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final String resultText;
        private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;
        /**
         * Stays 0 until a SpeechRecognizerException arrives, and is never cleared afterwards, so
         * later analytics calls report the most recent recognizer error code.
         */
        private int errorCode;
        /**
         * The limit is one silent retry; the counter is reset to 0 each time that limit is hit, so
         * silent retries can recur after a spoken prompt.
         */
        private int retryCount;
        /**
         * Never reset, so each presenter speaks the repeat prompt at most once.
         */
        private int repeatCount;
        /**
         * Becomes RECOGNITION in listenForConfirmation; apart from restoring it from a saved
         * bundle, nothing sets it back to SPEAKING.
         */
        private MessageNotificationHelper.PhaseState phase = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(
                MessageNotificationHelper messageHelper,
                PhoneStateHelper phoneStateHelper,
                SpeechSynthesizer speechSynthesizer,
                SpeechRecognizer speechRecognizer,
                VoiceCommandDictionary commandDictionary,
                ApiActionsManager apiActionsManager,
                Payments payments,
                AnalyticsManager analyticsManager,
                OverlayNotificationGroup notificationGroup,
                String resultText,
                ActionCloseSystemDialogsWatcher closeDialogsWatcher) {
            this.messageHelper = messageHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.commandDictionary = commandDictionary;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.resultText = resultText;
            this.closeDialogsWatcher = closeDialogsWatcher;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);

            if (!hasView()) {
                return;
            }
            // If messageHelper.b returns true for the view, the screen is dismissed before any
            // subscription, analytics event or prompt starts.
            if (messageHelper.b(getView())) {
                dismiss();
                return;
            }

            messageHelper.a(getView());

            // Both subscriptions go into subscriptions so dropView cancels them, and either event
            // dismisses the screen. Events from closeDialogsWatcher are moved to the main thread
            // because dismiss asserts that it runs on the main thread.
            subscriptions.add(apiActionsManager.a("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(intent -> onMenuToggle(intent)));
            subscriptions.add(closeDialogsWatcher.a()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(intent -> onMenuToggleShortcut(intent),
                            throwable -> Timber.i("Error in subscribe home key event")));

            phoneStateHelper.a(getView());

            // This runs on every onLoad, so a restored presenter logs the confirmation start
            // again.
            analyticsManager.logConfirmationStarted(messageHelper.a(notificationGroup, getView().getContext()));

            // On restore, a null phase means there is nothing to resume, so neither speaking nor
            // listening starts. SPEAKING replays the whole prompt, and RECOGNITION restarts
            // listening without speaking again.
            if (savedInstanceState != null) {
                phase = messageHelper.a(savedInstanceState);
                if (phase == null) {
                    return;
                }
                switch (phase) {
                    case SPEAKING:
                        speakConfirmation();
                        break;
                    case RECOGNITION:
                        getView().restartVoiceRecognition();
                        break;
                }
            } else {
                speakConfirmation();
            }
        }

        void onMenuToggle(Intent intent) {
            dismiss();
        }

        /**
         * Like onMenuToggle, this ignores the intent and only dismisses.
         */
        void onMenuToggleShortcut(Intent intent) {
            dismiss();
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.assertMainThread();

            // The phase is written only while a view is attached, so a bundle saved without a view
            // holds no phase for onLoad to read.
            if (hasView()) {
                messageHelper.a(outState, phase);
            }
        }

        private void speakConfirmation() {
            // The prompt fills the "text" placeholder of voice_recognition_confirm with the
            // XML-escaped resultText. When speaking completes, the callback moves to the main
            // thread and shows the recognition view. The error message string is handed to
            // RxActions.createSubscriber.
            subscriptions.add(
                    speechSynthesizer.b(Phrase.from(getView(), R.string.voice_recognition_confirm)
                            .put("text", StringUtils.escapeXml(resultText)).format().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.createSubscriber(
                            () -> showRecognitionView(),
                            "Error in speak. startSpeechToTextConfirmation"
                    ))
            );
        }

        void showRecognitionView() {
            getView().restartVoiceRecognition();
        }

        /**
         * Tears down everything onLoad started. Clearing the CompositeSubscription cancels
         * everything added so far and keeps it usable, so a view attached later can add new
         * subscriptions.
         */
        @Override
        public void dropView(MessageNotificationResultView view) {
            // Teardown runs before super.dropView, so the view is still attached while the
            // helpers, subscriptions and synthesizer are released.
            ThreadUtils.assertMainThread();

            messageHelper.a();

            phoneStateHelper.a();

            subscriptions.clear();

            speechSynthesizer.d();
            super.dropView(view);
        }

        /**
         * Reports the close with the last errorCode (0 if no recognizer error has happened yet),
         * then dismisses.
         */
        public void reportResult() {
            ThreadUtils.assertMainThread();

            analyticsManager.trackErrorClosed("VOICE_RECOGNITION_RESULT",
                    SpeechRecognizer.ErrorType.a(errorCode).toString(),
                    messageHelper.a(notificationGroup, getView().getContext()));

            dismiss();
        }

        public void dismiss() {
            ThreadUtils.assertMainThread();

            messageHelper.c(getView());
        }

        /**
         * Worked trace: failure 1 (retryCount 0→1) retries silently. Failure 2 finds 1, logs a
         * timed event, resets the count to 0 and returns false, so the caller speaks the repeat
         * prompt. Failure 3 (0→1) retries silently again. Failure 4 resets the count, and the
         * spoken path now plays the error prompt.
         */
        private boolean shouldRetry(String error, long elapsedTime) {
            boolean shouldRetry = false;
            if (retryCount++ < 1) {
                shouldRetry = true;
                /// Retry without speaking
                startRecognitionDelayed();
            } else {
                analyticsManager.logNamedTimedEvent(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                        SpeechRecognizer.Step.CONFIRM.toString(),
                        error,
                        elapsedTime,
                        messageHelper.a(notificationGroup, getView().getContext()));
                retryCount = 0;
            }
            return shouldRetry;
        }

        private void startRecognitionDelayed() {
            // View.post queues listening on the view's message queue, so a new recognition starts
            // only after the current callback has returned, not from inside it.
            getView().post(() -> listenForConfirmation());
        }

        private void speakRetryPrompt() {
            // With repeatCount 0 the repeat prompt is spoken and recognition restarts afterwards;
            // from then on every spoken failure plays the error prompt and dismisses.
            if (repeatCount++ < 1) {
                subscriptions.add(
                        /// Speak again
                        speechSynthesizer.a(R.string.voice_recognition_repeat, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.createSubscriber(
                                () -> retryRecognition(),
                                "Error in speak. doSpeechToTextConfirmErrorHandling repeat"
                        )));
            } else {
                subscriptions.add(
                        /// Close
                        speechSynthesizer.a(R.string.voice_recognition_error, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.createSubscriber(() -> dismiss())));
            }
        }

        void retryRecognition() {
            startRecognitionDelayed();
            // The confirmation-start event is logged again because the spoken repeat begins a new
            // confirmation attempt.
            analyticsManager.logConfirmationStarted(messageHelper.a(notificationGroup, getView().getContext()));
        }

        private void handleRecognitionFailure(String error, long elapsedTime) {
            if (!shouldRetry(error, elapsedTime)) {
                speakRetryPrompt();
            }
        }

        public void listenForConfirmation() {
            ThreadUtils.assertMainThread();

            if (!hasView()) {
                return;
            }
            // The phase is set before subscribing, so a state save during listening resumes
            // recognition rather than the spoken prompt.
            phase = MessageNotificationHelper.PhaseState.RECOGNITION;
            subscriptions.add(
                    speechRecognizer.a(0,
                            SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                            SpeechRecognizer.Step.CONFIRM,
                            VoiceCommandDictionary.CommandType.YES,
                            VoiceCommandDictionary.CommandType.NO,
                            VoiceCommandDictionary.CommandType.CANCEL)
                            .subscribe(type -> onCommand((VoiceCommandDictionary.CommandType) type),
                                    error -> onRecognitionError((Throwable) error))
            );
        }

        void onCommand(VoiceCommandDictionary.CommandType type) {
            switch (type) {
                case YES:
                    // true marks a voice confirmation; sendMessage logs the same event with false.
                    // Any other command type falls through without effect.
                    analyticsManager.logResultConfirmed(true,
                            SpeechRecognizer.ErrorType.a(errorCode).toString(),
                            messageHelper.a(notificationGroup, getView().getContext()));
                    showSendingScreen();
                    return;
                case NO:
                    replyToMessage();
                    return;
                case CANCEL:
                    analyticsManager.logCanceled("VOICE_RECOGNITION_RESULT",
                            messageHelper.a(notificationGroup, getView().getContext()));
                    dismiss();
                    return;
            }
        }

        void onRecognitionError(Throwable error) {
            // Only a SpeechRecognizerException updates errorCode and supplies an elapsed time
            // through b(). Timeouts and unknown errors pass 0 elapsed and leave errorCode
            // unchanged.
            if (error instanceof SpeechRecognizerException) {
                errorCode = ((SpeechRecognizerException) error).a();
                handleRecognitionFailure(SpeechRecognizer.ErrorType.a(errorCode).toString(),
                        ((SpeechRecognizerException) error).b());
            } else if (error instanceof TimeoutException) {
                handleRecognitionFailure(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0);
            } else {
                Timber.e(error, "unknown exception type thrown");
                handleRecognitionFailure(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0);
            }
        }

        public void replyToMessage() {
            analyticsManager.logResultRetried(true);
            // The reply screen receives only the notification group; the current resultText is not
            // passed on. Unlike the send paths, this method does not check hasView.
            messageHelper.a(getView(), new MessageNotificationReplyScreen(notificationGroup));
        }

        public void sendMessage() {
            ThreadUtils.assertMainThread();

            if (!hasView()) {
                return;
            }
            // false marks a confirmation that did not come from a voice command. sendMessageNow
            // skips this analytics event and goes straight to the sending screen.
            analyticsManager.logResultConfirmed(false,
                    SpeechRecognizer.ErrorType.a(errorCode).toString(),
                    messageHelper.a(notificationGroup, getView().getContext()));
            showSendingScreen();
        }

        public void sendMessageNow() {
            ThreadUtils.assertMainThread();

            if (!hasView()) {
                return;
            }
            showSendingScreen();
        }

        private void showSendingScreen() {
            // The sending screen gets both the group and the confirmed text.
            messageHelper.a(getView(), new MessageNotificationSendingScreen(notificationGroup, resultText));
        }

        public String getResultText() {
            return resultText;
        } 
    }

    /**
     * Used by Android to rebuild the screen from a Parcel, for example when restoring saved state.
     */
    public static final Creator<MessageNotificationResultScreen> CREATOR = new Creator<MessageNotificationResultScreen>() {
        @Override
        public MessageNotificationResultScreen createFromParcel(Parcel source) {
            return new MessageNotificationResultScreen(source);
        }

        @Override
        public MessageNotificationResultScreen[] newArray(int size) {
            return new MessageNotificationResultScreen[size];
        }
    };
    private final OverlayNotificationGroup mNotificationGroup;
    private final String mResultText;

    public MessageNotificationResultScreen(OverlayNotificationGroup mNotificationGroup, String resultText) {
        this.mNotificationGroup = mNotificationGroup;
        this.mResultText = resultText;
    }

    protected MessageNotificationResultScreen(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, group first and then text.
        // Changing one order without the other would corrupt the restored screen.
        this.mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
        this.mResultText = in.readString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_v1_message_notification_result;
    }

    @Override
    public Class<?> getModuleClass() {
        // Returns the inner Module, which supplies this instance's group and text; the framework
        // needs this instance to create the module.
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mNotificationGroup, flags);
        dest.writeString(this.mResultText);
    }
}
