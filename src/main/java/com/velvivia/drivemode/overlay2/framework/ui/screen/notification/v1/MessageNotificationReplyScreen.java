/*
 * Shows a voice-reply overlay for one message notification group and runs the flow of spoken
 * prompt, speech recognition, retries and hand-off to a result screen. The screen object carries
 * the group, writes it to a Parcel, and through its Dagger Module exposes that same group to the
 * presenter and view. When a view loads, Presenter either closes it or prepares it, subscribes to
 * menu-toggle and system-dialog events that hide it, and speaks a prompt whose completion resets
 * the view's voice input. Recognition failures get one silent retry, then one spoken repeat prompt
 * followed by a fresh round, then a spoken error and close. phaseState is saved and restored with
 * the view state so a recreated view resumes either at the prompt or at voice input.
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
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationReplyView;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.path.Path;

import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Screen for message notification reply
 */

public class MessageNotificationReplyScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * The only state the screen carries; it is written to the Parcel and handed out by Module.
     */
    private final OverlayNotificationGroup notificationGroup;

    public MessageNotificationReplyScreen(OverlayNotificationGroup notificationGroup) {
        this.notificationGroup = notificationGroup;
    }

    /**
     * Reads back the single Parcelable that writeToParcel writes, using the group class's own
     * loader so its type can be resolved.
     */
    protected MessageNotificationReplyScreen(Parcel in) {
        notificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_v1_message_notification_reply;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(notificationGroup, flags);
    }

    /**
     * Parcelable requires this creator so a saved MessageNotificationReplyScreen can be rebuilt
     * through the Parcel constructor.
     */
    public static final Creator<MessageNotificationReplyScreen> CREATOR = new Creator<MessageNotificationReplyScreen>() {
        @Override
        public MessageNotificationReplyScreen createFromParcel(Parcel in) {
            return new MessageNotificationReplyScreen(in);
        }

        @Override
        public MessageNotificationReplyScreen[] newArray(int size) {
            return new MessageNotificationReplyScreen[size];
        }
    };

    /**
     * Every lifecycle and view-touching method checks that it runs on the main thread.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationReplyView> {

        private final MessageNotificationHelper messageHelper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;
        /**
         * Holds every Rx subscription the presenter starts, so dropView can cancel them all in one
         * call.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        /**
         * Counts silent recognition retries in the current round; postOrLogError resets it to 0
         * once the round is exhausted.
         */
        private int attemptCount;
        /**
         * Counts spoken repeat prompts. Nothing in this class resets it, so the second exhausted
         * round speaks the error and closes instead.
         */
        private int repeatCount;
        /**
         * Last code taken from a SpeechRecognizerException; it keeps its default of 0 if no such
         * exception has occurred yet.
         */
        private int errorCode;
        /**
         * Starts at SPEAKING because a fresh load begins with the spoken prompt.
         */
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(MessageNotificationHelper messageHelper, PhoneStateHelper phoneStateHelper,
                  SpeechSynthesizer speechSynthesizer, SpeechRecognizer speechRecognizer,
                  ApiActionsManager apiActionsManager, Payments payments, AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup, ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            this.messageHelper = messageHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // Without an attached view there is nothing to prepare or subscribe, so loading stops
            // here.
            if (!hasView()) {
                return;
            }
            // When the helper says the view should close, speech is stopped and the view is closed
            // before any subscription or registration is made.
            if (messageHelper.shouldClose(getView())) {
                speechSynthesizer.stop();
                hideView();
                return;
            }
            messageHelper.prepare(getView());
            subscriptions.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE",
                    "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(__ -> onMenuToggle((Intent) __)));
            // Events are moved to the main thread because hideView asserts it. An error is only
            // logged, which ends this subscription.
            subscriptions.add(closeSystemDialogsWatcher.observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(__ -> onSystemDialogsClosed((Intent) __), throwable -> {
                        Timber.i("Error in subscribe home key event");
                    }));
            phoneStateHelper.register(getView());
            // Stops any ongoing speech before this screen's prompt or voice input begins.
            speechSynthesizer.stop();
            analyticsManager.trackReplyStarted(messageHelper.getAnalyticsParams(notificationGroup, getView().getContext()));
            // A null bundle means a fresh start, so the prompt is spoken. Otherwise the saved
            // phase decides; if the helper returns null, neither branch runs.
            if (null != savedInstanceState) {
                phaseState = messageHelper.restorePhaseState(savedInstanceState);
                if (null != phaseState) {
                    switch (phaseState) {
                        case SPEAKING: {
                            speakPrompt();
                            break;
                        }
                        case RECOGNITION:
                            // Restored in RECOGNITION, so the prompt is skipped and voice input is
                            // reset directly.
                            getView().resetVoiceInput();
                            break;
                    }
                }
            } else {
                speakPrompt();
            }
        }

        void onMenuToggle(Intent intent) {
            hideView();
        }

        void onSystemDialogsClosed(Intent intent) {
            hideView();
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.checkMainThread();
            // The phase is saved only while a view is attached.
            if (hasView()) {
                messageHelper.savePhaseState(outState, phaseState);
            }
        }

        private void speakPrompt() {
            // Stopping first keeps this prompt from overlapping earlier speech.
            speechSynthesizer.stop();
            // bindView ties the subscription to the view's attachment. observeOn puts
            // showRecognition on the main thread, where it touches the view.
            subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_dialog_prompt, 1)
                    .compose(RxLifecycleAndroid.bindView(getView()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            RxActions.onCompletedOrLog(this::showRecognition, "Error in speak. speechToText")
                    ));
        }

        void showRecognition() {
            getView().resetVoiceInput();
        }

        /**
         * Posts one more recognition attempt, or reports the failure and returns false once retries are used up.
         */
        private boolean postOrLogError(final String reason, final long elapsedTime) {
            final boolean needRetry;
            // The comparison uses the value before the increment. With 0 it retries and the count
            // becomes 1; with 1 it logs the failure and resets the count.
            if (attemptCount++ < 1) {
                // Posting to the view's queue starts the new recognition after the current failure
                // callback has returned.
                getView().post(this::startRecognition);
                needRetry = true;
            } else {
                analyticsManager.trackRecognitionFailed(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                        SpeechRecognizer.Step.MESSAGE_TEXT.toString(), reason, elapsedTime,
                        messageHelper.getAnalyticsParams(notificationGroup, getView().getContext()));
                // The reset gives the round after the spoken repeat prompt its own silent retry,
                // so up to four recognition attempts happen in total.
                attemptCount = 0;
                needRetry = false;
            }
            return needRetry;
        }

        private void speakRetryPrompt() {
            // The first time (0 becomes 1) it speaks the repeat prompt and retries. The next time
            // it speaks the error message and then closes the view.
            if (repeatCount++ < 1) {
                subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_repeat, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.onCompletedOrLog(this::retryRecognition,
                                "Error in speak. startMessageInputRecognition repeat")));
            } else {
                subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_error, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.onCompleted(this::hideView)));
            }
        }

        void retryRecognition() {
            getView().post(this::startRecognition);
            // Each retry after the spoken prompt is reported as a new reply start.
            analyticsManager.trackReplyStarted(messageHelper.getAnalyticsParams(notificationGroup, getView().getContext()));
        }

        public void startRecognition() {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }
            // Setting the phase here makes onSave record RECOGNITION, so a recreated view resumes
            // at voice input.
            phaseState = MessageNotificationHelper.PhaseState.RECOGNITION;
            subscriptions.add(speechRecognizer.recognize(SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                    SpeechRecognizer.Step.MESSAGE_TEXT)
                    .subscribe(__ -> onRecognitionResult((List<String>) __),
                            __ -> onRecognitionFailure((Throwable) __)
                    ));
        }

        void onRecognitionResult(List<String> dictation) {
            analyticsManager.trackReplyRecognized(messageHelper.getAnalyticsParams(notificationGroup, getView().getContext()));
            // Only the first recognition hypothesis is used, so the list must hold at least one
            // entry.
            showResultScreen(StringUtils.normalize(dictation.get(0)));
        }

        void onRecognitionFailure(Throwable t) {
            // The three branches differ only in the reported reason and elapsed time. Only the
            // SpeechRecognizerException branch updates errorCode, and timeouts and unknown errors
            // report 0 elapsed.
            if (t instanceof SpeechRecognizerException) {
                errorCode = ((SpeechRecognizerException) t).getErrorCode();
                if (!postOrLogError(SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                        ((SpeechRecognizerException) t).getElapsedTime())) {
                    speakRetryPrompt();
                }
            } else if (t instanceof TimeoutException) {
                if (!postOrLogError(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0L)) {
                    speakRetryPrompt();
                }
            } else {
                Timber.e(t, "unknown exception type thrown");
                if (!postOrLogError(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0L)) {
                    speakRetryPrompt();
                }
            }
        }

        @Override
        public void dropView(MessageNotificationReplyView view) {
            ThreadUtils.checkMainThread();
            // Releases helpers and stops speech before the superclass detaches the view, so no
            // prompt keeps playing after the view is gone.
            messageHelper.release();
            phoneStateHelper.unregister();
            // Clearing unsubscribes everything added so far but keeps the composite usable, so a
            // view attached later can add new subscriptions.
            subscriptions.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        private void showResultScreen(String text) {
            // The result screen receives the same group together with the normalized dictated
            // text.
            messageHelper.showScreen(getView(),
                    new MessageNotificationResultScreen(notificationGroup, text));
        }

        public void reportRecognitionError() {
            ThreadUtils.checkMainThread();
            // Reports the errorCode stored by the most recent recognizer exception, then closes
            // the view.
            analyticsManager.trackErrorClosed("VOICE_RECOGNITION", SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    messageHelper.getAnalyticsParams(notificationGroup, getView().getContext()));
            hideView();
        }

        public void hideView() {
            ThreadUtils.checkMainThread();
            messageHelper.close(getView());
        }
    }

    /**
     * complete = false lets the graph rely on bindings from other modules, and injects allows
     * MessageNotificationReplyView to be member-injected from this graph.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    MessageNotificationReplyView.class
            }
    )
    public class Module {

        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            // Returns the enclosing screen's group, so the presenter and view share the group the
            // screen was built with.
            return notificationGroup;
        }
    }
}
