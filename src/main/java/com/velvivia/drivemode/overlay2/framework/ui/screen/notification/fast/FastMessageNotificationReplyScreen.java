/*
 * A navigation screen that offers a voice reply to an overlay notification group. The screen
 * carries the group, writes it to a Parcel and hands it to its view graph through the inner
 * Module. On load, the Presenter speaks a prompt and then cancels voice input in the view.
 * startRecognition sets the RECOGNITION phase and listens. A result moves to
 * FastMessageNotificationResultScreen with the normalized text, while failures give one repeat
 * prompt and then close. Menu toggles, close-dialog broadcasts and phone interruptions also close
 * the reply, and every subscription goes into one CompositeDisposable that is cleared in dropView.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationReplyView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class FastMessageNotificationReplyScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * The group this reply belongs to; it is the only state written to the Parcel and the only
     * value the Module provides.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    public FastMessageNotificationReplyScreen(OverlayNotificationGroup notificationGroup) {
        super();
        mNotificationGroup = notificationGroup;
    }

    /**
     * Reads the single field written by writeToParcel; the two must stay in the same order.
     */
    protected FastMessageNotificationReplyScreen(Parcel in) {
        super();
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }


    /**
     * complete = false lets this module rely on bindings supplied elsewhere in the graph. The
     * class is non-static, so its provider method can return the enclosing screen's group.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    FastMessageNotificationReplyView.class,
                    NoAnimationTransitionFactory.class,
                    FastMessageNotificationViewHelper.class
            }
    )
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            // Each Module instance returns its own screen's group, so injected objects receive the
            // group of the screen being shown.
            return mNotificationGroup;
        }
    }

    public static class Presenter extends ViewPresenter<FastMessageNotificationReplyView>
            implements PhoneStateHelper.InterruptedListener {

        private final FastMessageNotificationHelper helper;

        private final PhoneStateHelper phoneStateHelper;

        private final SpeechSynthesizer speechSynthesizer;

        private final SpeechRecognizer speechRecognizer;

        private final ApiActionsManager apiActionsManager;

        private final AnalyticsManager analyticsManager;

        private final OverlayNotificationGroup notificationGroup;

        private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;

        private final FeedbackManager feedbackManager;

        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Starts as SPEAKING and changes to RECOGNITION only in startRecognition; onSave stores it
         * and onLoad restores it, and the restore may yield null.
         */
        private FastMessageNotificationHelper.PhaseState phaseState = FastMessageNotificationHelper.PhaseState.SPEAKING;

        private int errorCode;

        /**
         * Counts recognition failures; promptRetryOrGiveUp compares it before incrementing, so
         * only the first failure gets a repeat prompt.
         */
        private int retryCount;

        @Inject
        Presenter(FastMessageNotificationHelper helper,
                  PhoneStateHelper phoneStateHelper,
                  SpeechSynthesizer speechSynthesizer,
                  SpeechRecognizer speechRecognizer,
                  ApiActionsManager apiActionsManager,
                  AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup,
                  ActionCloseSystemDialogsWatcher closeDialogsWatcher,
                  FeedbackManager feedbackManager) {
            this.helper = helper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.apiActionsManager = apiActionsManager;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.closeDialogsWatcher = closeDialogsWatcher;
            this.feedbackManager = feedbackManager;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // Every later step needs the view, so without one the load stops after the base call.
            if (!hasView()) return;
            // When the helper reports the view as hidden, speech stops and the presenter moves
            // straight to the dispatch screen, leaving no subscriptions or listeners behind.
            if (helper.isHidden(getView())) {
                speechSynthesizer.stop();
                hideReplyView();
                return;
            }

            helper.onViewAttached(getView());
            analyticsManager.trackFastMessageReplyShown();

            disposables.add(apiActionsManager.observeActions(
                    "com.dravero.action.MENU_TOGGLE",
                    "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(intent -> onMenuToggle(intent)));

            // The results are moved to the main thread because hideReplyView checks the thread;
            // errors are only logged.
            disposables.add(closeDialogsWatcher.observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(intent -> onCloseDialogsEvent(intent), Presenter::logSubscribeError));

            phoneStateHelper.startListening(this);

            // Any speech still playing is stopped before the phase decides what to do next.
            speechSynthesizer.stop();
            // After a restore, SPEAKING replays the prompt and RECOGNITION cancels voice input in
            // the view instead of listening again. A null phase matches neither case, so nothing
            // starts.
            if (savedInstanceState != null) {
                phaseState = helper.restorePhaseState(savedInstanceState);
                if (phaseState != null) {
                    switch (phaseState) {
                        case SPEAKING:
                            startSpeaking();
                            break;
                        case RECOGNITION:
                            getView().cancelVoiceInput();
                            break;
                    }
                }
            } else {
                startSpeaking();
            }
        }

        private void onMenuToggle(Intent intent) throws Exception {
            hideReplyView();
        }

        private void onCloseDialogsEvent(Intent intent) throws Exception {
            hideReplyView();
        }

        private static void logSubscribeError(Throwable throwable) throws Exception {
            Timber.i("Error in subscribe home key event");
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            // The phase is saved only while a view is attached; onLoad reads it back through the
            // helper.
            helper.savePhaseState(outState, phaseState);
        }

        private void startSpeaking() {
            speechSynthesizer.stop();
            // The speech stream is bound to the view's lifecycle. Completion calls
            // startMessageInput and an error calls onSpeakError, and both end with
            // cancelVoiceInput, so the view gets the same handoff either way.
            disposables.add(speechSynthesizer.speak(R.string.voice_recognition_dialog_prompt,
                    1)
                    .compose(RxLifecycleAndroid.bindView(getView()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.empty(),
                            e -> onSpeakError(e),
                            Presenter.this::startMessageInput));
        }

        private void onSpeakError(Throwable throwable) throws Exception {
            getView().cancelVoiceInput();
            RxActions.logError("Error in speak. start message input").accept(throwable);
        }

        private void startMessageInput() throws Exception {
            getView().cancelVoiceInput();
        }

        // Asks the user to repeat once, then gives up and closes the reply view
        private void promptRetryOrGiveUp() {
            // Post-increment example: the first failure compares 0 < 1, which is true, and leaves
            // the count at 1, so the user hears a repeat prompt. The second failure compares 1 <
            // 1, which is false, so the reply gives up.
            if (retryCount++ < 1) {
                disposables.add(speechSynthesizer.speak(R.string.voice_recognition_repeat,
                        1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.empty(),
                                RxActions.logError("Error in speak. startMessageInputRecognition repeat"),
                                Presenter.this::restartRecognition));
            } else {
                // Error feedback plays before the spoken error message, and the view is hidden
                // only after that speech completes.
                feedbackManager.playErrorFeedback();
                disposables.add(speechSynthesizer.speak(R.string.voice_recognition_error,
                        1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.empty(),
                                RxActions.logError(),
                                Presenter.this::hideReplyView));
            }
        }

        private void restartRecognition() throws Exception {
            // Posting to the view queue runs startRecognition on the main thread in a later pass
            // of the loop, where its thread check holds.
            getView()
                    .post(Presenter.this::startRecognition);
        }

        public void startRecognition() {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;

            // The phase is set before listening starts, so a save during recognition restores as
            // RECOGNITION.
            phaseState = FastMessageNotificationHelper.PhaseState.RECOGNITION;

            disposables.add(speechRecognizer.recognize(1, SpeechRecognizer.FlowType.INCOMING_MESSAGE, SpeechRecognizer.Step.MESSAGE_TEXT)
                    .subscribe(results -> onRecognitionResult(results),
                            e -> onRecognitionError(e)));
        }

        private void onRecognitionResult(List results) throws Exception {
            // Only the first hypothesis is used, cast to String and normalized; an empty list
            // makes get(0) throw.
            showResult(StringUtils.normalize((String) results.get(0)));
        }

        private void onRecognitionError(Throwable e) throws Exception {
            // All three branches end in promptRetryOrGiveUp. They differ only in recording the
            // recognizer's error code or logging an unexpected exception type.
            if (e instanceof SpeechRecognizerException) {
                SpeechRecognizerException exception = (SpeechRecognizerException) e;
                errorCode = exception.getErrorCode();
                promptRetryOrGiveUp();
            } else if (e instanceof TimeoutException) {
                promptRetryOrGiveUp();
            } else {
                Timber.e(e, "unknown exception type thrown");
                promptRetryOrGiveUp();
            }
        }

        @Override
        public void dropView(FastMessageNotificationReplyView view) {
            // Teardown runs before super.dropView while the view is still attached. clear()
            // rather than dispose(): the composite stays usable when a new view is attached.
            ThreadUtils.checkMainThread();
            helper.onViewDetached();
            phoneStateHelper.stopListening();
            disposables.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        private void showResult(String body) {
            // The recognized text travels with the same notification group to the result screen.
            helper.navigateToDispatch(getView(),
                    new FastMessageNotificationResultScreen(notificationGroup, body));
        }

        public void closeReply() {
            ThreadUtils.checkMainThread();
            // This is the user-initiated cancel: feedback is confirmed and the cancellation is
            // tracked under this screen class before the view is hidden.
            helper.confirmFeedback();
            analyticsManager.trackScreenCancelled(FastMessageNotificationReplyScreen.class);
            hideReplyView();
        }

        public void hideReplyView() {
            ThreadUtils.checkMainThread();
            // Closing the reply means navigating to the dispatch screen through the helper;
            // closeReply, the broadcast handlers, interruptions and give-up all come through here.
            helper.showDispatchScreen(getView());
        }

        @Override
        public void onInterrupted() {
            ThreadUtils.checkMainThread();
            // Called through the listener registered in onLoad; the group's notification is posted
            // again before the reply closes.
            helper.postMessageNotification(notificationGroup);
            hideReplyView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_fast_message_notification_reply;
    }

    @Override
    public Class<?> getDaggerModule() {
        // The per-screen graph is built from the inner Module, whose provider reads this screen's
        // group.
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactory() {
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        // The Parcel contains no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the group is written, and with the flags the caller passed; the Parcel constructor
        // must read it back the same way.
        dest.writeParcelable(mNotificationGroup, flags);
    }

    /**
     * Android requires this creator to rebuild the screen from a Parcel; newArray returns an array
     * of the requested size with every slot null.
     */
    public static final Creator<FastMessageNotificationReplyScreen> CREATOR =
            new Creator<FastMessageNotificationReplyScreen>() {
                @Override
                public FastMessageNotificationReplyScreen createFromParcel(Parcel in) {
                    return new FastMessageNotificationReplyScreen(in);
                }

                @Override
                public FastMessageNotificationReplyScreen[] newArray(int size) {
                    return new FastMessageNotificationReplyScreen[size];
                }
            };

}
