/*
 * Defines a Flow screen that reads back a recognized message reply and asks the driver to confirm
 * it by voice. The screen holds the notification group and result text, survives parceling, and
 * exposes both to the view and Presenter through its inner Module. Once a visible view loads, the
 * Presenter speaks the confirmation prompt and hands off to the view, and startListening takes a
 * YES, NO or CANCEL command. YES or finishWithResult shrink the view and then open the sending
 * screen. NO opens the reply screen, and CANCEL or a second recognition failure returns to the
 * notification.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.commons.ui.SimpleAnimatorListener;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationResultView;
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

public class MessageNotificationResultScreen extends Path implements Parcelable, Screen, TransitionHolder {


    /**
     * Rebuilds a screen through the Parcel constructor, so the read order there must mirror
     * writeToParcel.
     */
    public static final Parcelable.Creator<MessageNotificationResultScreen> CREATOR = new Parcelable.Creator<MessageNotificationResultScreen>() {
        public MessageNotificationResultScreen createFromParcel(Parcel source) {
            return new MessageNotificationResultScreen(source);
        }

        public MessageNotificationResultScreen[] newArray(int size) {
            return new MessageNotificationResultScreen[size];
        }
    };

    private final OverlayNotificationGroup mNotificationGroup;
    private final String mResultText;

    public MessageNotificationResultScreen(OverlayNotificationGroup notificationGroup, String resultText) {
        mNotificationGroup = notificationGroup;
        mResultText = resultText;
    }

    /**
     * Reads the group first and the text second, the order writeToParcel writes them; changing
     * only one side would make each reader consume the other field's data.
     */
    protected MessageNotificationResultScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
        mResultText = in.readString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_message_notification_result;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        // Transitions for this screen use the no-animation factory, which is also listed in the
        // module's injects so the graph can build it.
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
        dest.writeString(mResultText);
    }

    /**
     * Declared as an inner, non-static class, so its provider methods return the fields of the
     * enclosing screen instance; complete = false because the Presenter's other dependencies, such
     * as the helpers and the Handler, must come from an enclosing graph.
     */
    @dagger.Module(complete = false, injects = {MessageNotificationResultView.class,
            NoAnimationTransitionFactory.class, MessageNotificationViewHelper.class})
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
     * Drives the confirm step: it speaks the prompt, listens for a command, logs each outcome to
     * analytics and leaves through the helper's navigation or notification display. View-touching
     * entry points assert the main thread, and the animation and repeat-prompt callbacks check
     * hasView because they can arrive after the view is dropped.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationResultView>
            implements PhoneStateHelper.InterruptedListener {
        private final MessageNotificationHelper helper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final ApiActionsManager apiActionsManager;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final String resultText;
        private final Handler handler;
        private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;
        /**
         * Counts repeat prompts and is never reset, so over this presenter's life only the first
         * recognition failure is retried.
         */
        private int repeatCount;
        /**
         * Code from the most recent SpeechRecognizerException, 0 until one occurs; the
         * confirmation logs translate it through ErrorType.fromCode.
         */
        private int errorCode;
        /**
         * Saved in onSave and read back in onLoad to decide how to resume; startListening sets it
         * to RECOGNITION, and only a restore in onLoad can bring back SPEAKING.
         */
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        /**
         * Holds the action, home-key, recognition and confirmation-speech subscriptions for the
         * current view; the repeat-prompt speech in speakRepeatPrompt is not added here.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        Presenter(MessageNotificationHelper helper,
                  PhoneStateHelper phoneStateHelper,
                  SpeechSynthesizer speechSynthesizer,
                  SpeechRecognizer speechRecognizer,
                  ApiActionsManager apiActionsManager,
                  AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup,
                  String resultText,
                  Handler handler,
                  ActionCloseSystemDialogsWatcher closeDialogsWatcher) {
            this.helper = helper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.apiActionsManager = apiActionsManager;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.resultText = resultText;
            this.handler = handler;
            this.closeDialogsWatcher = closeDialogsWatcher;
        }

        public ContactUser getContact() {
            ThreadUtils.assertMainThread();
            return helper.getContactUser(notificationGroup);
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            // A view that the helper reports as hidden goes straight to the notification, and none
            // of the listeners, logging or speech below are set up.
            if (hasView()) {
                if (helper.isHidden(getView())) {
                    showNotification();
                } else {
                    helper.attach(getView());
                    // Menu toggle actions and the home key both abandon the confirmation and bring
                    // the notification back.
                    disposables.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE",
                            "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                            .subscribe(intent -> showNotification()));
                    disposables.add(closeDialogsWatcher.homeKeyEvents()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(intent -> showNotification(), error -> Timber.i("Error in subscribe home key event")));
                    // Registers this presenter so that a phone interruption calls onInterrupted;
                    // dropView releases it.
                    phoneStateHelper.setInterruptedListener(this);
                    analyticsManager.logConfirmationStarted(
                            helper.getMessageText(notificationGroup, getView().getContext()));

                    // After a restore, the saved phase decides the next step. SPEAKING speaks the
                    // prompt again, while RECOGNITION goes directly to the view's
                    // cancelVoiceInput, the same call that ends speakConfirmation. A null phase or
                    // any other value does nothing.
                    if (savedInstanceState != null) {
                        phaseState = helper.getPhaseState(savedInstanceState);

                        if (phaseState != null) {
                            switch (phaseState) {
                                case SPEAKING:
                                    speakConfirmation();
                                    break;
                                case RECOGNITION:
                                    getView().cancelVoiceInput();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // A first load with no saved state starts by speaking the prompt.
                        speakConfirmation();
                    }
                }
            }
        }

        @Override
        public void dropView(MessageNotificationResultView view) {
            ThreadUtils.assertMainThread();
            helper.reset();
            phoneStateHelper.release();
            // Cleared rather than disposed, so the container still accepts subscriptions for a later view.
            disposables.clear();
            speechSynthesizer.stop();
            // Removes a sendingScreenTask that onAnimationEnd may already have posted, so no
            // navigation runs for a dropped view.
            handler.removeCallbacks(sendingScreenTask);
            super.dropView(view);
        }

        public void onReplyRequested() {
            ThreadUtils.assertMainThread();
            // The retried flag is false here and true in the voice NO branch of startListening, so
            // the two routes are logged apart.
            analyticsManager.logResultRetried(false);
            goToReplyScreen();
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Saved only while a view exists, so a save without a view leaves no phase for
                // onLoad to resume from.
                helper.savePhaseState(outState, phaseState);
            }
        }

        public void showNotification() {
            ThreadUtils.assertMainThread();
            helper.showDispatch(getView());
        }

        public void startListening() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Set before subscribing, so a save made during listening restores into the
                // RECOGNITION branch of onLoad.
                phaseState = MessageNotificationHelper.PhaseState.RECOGNITION;
                disposables.add(speechRecognizer.listenForCommand(0, SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                        SpeechRecognizer.Step.CONFIRM, VoiceCommandDictionary.CommandType.YES,
                        VoiceCommandDictionary.CommandType.NO, VoiceCommandDictionary.CommandType.CANCEL)
                        .subscribe(command -> {
                            // YES logs a voice confirmation with the last recognizer error code
                            // and shrinks toward the sending screen; NO opens the reply screen;
                            // CANCEL logs the cancel and returns to the notification.
                            switch (command) {
                                case YES:
                                    analyticsManager.logResultConfirmed(true,
                                            SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), helper.getMessageText(
                                                    notificationGroup, getView().getContext()));
                                    animateToSendingHeight();
                                    break;
                                case NO:
                                    goToReplyScreen();
                                    analyticsManager.logResultRetried(true);
                                    break;
                                case CANCEL:
                                    analyticsManager.logCanceled("VOICE_RECOGNITION_RESULT", helper.getMessageText(notificationGroup, getView().getContext()));
                                    showNotification();
                                    break;
                                default:
                                    break;
                            }
                        }, error -> {
                            // Each failure is logged with a result string and then goes to the
                            // repeat prompt: recognizer errors carry their own code and timing and
                            // update errorCode, while a timeout or any other error is logged with
                            // time 0.
                            if (error instanceof SpeechRecognizerException) {
                                errorCode = ((SpeechRecognizerException) error).getErrorCode();
                                logErrorAndRetry(SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                                        ((SpeechRecognizerException) error).getRecognitionTime());
                            } else if (error instanceof TimeoutException) {
                                logErrorAndRetry(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0L);
                            } else {
                                Timber.e(error, "unknown exception type thrown");
                                logErrorAndRetry(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0L);
                            }
                        }));
            }
        }

        public void goToReplyScreen() {
            // Replaces this screen with the reply screen for the same group through the helper.
            helper.navigateTo(getView(), new MessageNotificationReplyScreen(notificationGroup));
        }

        /**
         * Same confirmation as the voice YES branch, but the first logging flag is false instead
         * of true.
         */
        public void finishWithResult() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                analyticsManager.logResultConfirmed(false,
                        SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), helper.getMessageText(
                                notificationGroup, getView().getContext()));
                animateToSendingHeight();
            }
        }

        /**
         * Shrinks to the sending height and moves on without any confirmation logging.
         */
        public void animateOut() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                animateToSendingHeight();
            }
        }

        @Override
        public void onInterrupted() {
            ThreadUtils.assertMainThread();
            // An interruption reported by PhoneStateHelper ends the confirmation: the group is
            // passed to helper.postNotification and then the notification view is shown.
            helper.postNotification(notificationGroup);
            showNotification();
        }

        private void logDecision(final String result, long recognitionTime) {
            // Reads the message text through the view's context, so this may only run while a view
            // is attached.
            analyticsManager.logNamedTimedEvent(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                    SpeechRecognizer.Step.CONFIRM.toString(),
                    result, recognitionTime,
                    helper.getMessageText(notificationGroup, getView().getContext()));
        }

        private void logErrorAndRetry(final String result, long recognitionTime) {
            logDecision(result, recognitionTime);
            speakRepeatPrompt();
        }

        private void speakConfirmation() {
            // Fills the text placeholder of the confirm string with the result text escaped for
            // XML, speaks it, and on completion calls the view's cancelVoiceInput; errors are only
            // logged. The subscription sits in disposables, so dropView stops the completion from
            // reaching a dropped view.
            disposables.add(speechSynthesizer.speakText(Phrase.from(getView(), R.string.voice_recognition_confirm)
                    .put("text", StringUtils.escapeXml(resultText))
                    .format()
                    .toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.doNothing(),
                            RxActions.logError(
                                    "Error in speak. voice recognition send confirm decision"),
                            () -> getView().cancelVoiceInput()));
        }

        private void postRecognition() {
            if (hasView()) {
                // Posts startListening to the view's queue, so listening begins on a later
                // main-loop pass rather than inside the speech completion callback.
                getView().post(this::startListening);
            }
        }

        // The prompt is repeated once; after that the flow gives up.
        private void speakRepeatPrompt() {
            // Post-increment trace: the first failure compares 0 < 1, sets repeatCount to 1,
            // speaks the repeat prompt and listens again. The second compares 1 < 1, sets it to 2,
            // speaks the error string and then shows the notification.
            if (repeatCount++ < 1) {
                // These speech subscriptions are not held in disposables, so the completion
                // callback checks hasView itself.
                speechSynthesizer.speakResource(R.string.voice_recognition_repeat, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.doNothing(), RxActions.logError(
                                "Error in speak. doSpeechToTextConfirmErrorHandling repeat"), () -> {
                            if (hasView()) {
                                postRecognition();
                                analyticsManager.logConfirmationStarted(helper.getMessageText(notificationGroup, getView().getContext()));
                            }
                        });
            } else {
                speechSynthesizer.speakResource(R.string.voice_recognition_error, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.doNothing(), RxActions.logError(
                                "Error in speak. doSpeechToTextConfirmErrorHandling repeat give up"),
                                this::showNotification);
            }
        }

        private void animateToSendingHeight() {
            // Animates from the view's current height to the sending-height dimension over 500 ms.
            // For example, going from 300 px to 120 px produces integer heights falling from 300
            // to 120, each written into the view's layout params.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(getView().getHeight(),
                    getView().getResources().getDimensionPixelSize(
                            R.dimen.notification_message_sending_height));
            heightAnimator.setDuration(500);
            heightAnimator.addUpdateListener((animator) -> {
                if (hasView()) {
                    int value = (Integer) animator.getAnimatedValue();
                    ViewGroup.LayoutParams params = getView().getLayoutParams();
                    params.height = value;
                    getView().setLayoutParams(params);
                }
            });

            heightAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (hasView()) {
                        // A hardware layer is used only while the animation runs, and the result
                        // views are hidden as it begins.
                        getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        getView().hideResultViews();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Acts only with a view attached: it restores the layer type, posts the
                    // sending-screen navigation and detaches both listeners from the animator.
                    if (hasView()) {
                        getView().setLayerType(View.LAYER_TYPE_NONE, null);
                        handler.post(sendingScreenTask);
                        heightAnimator.removeAllUpdateListeners();
                        heightAnimator.removeAllListeners();
                    }
                }
            });

            heightAnimator.start();
        }

        /**
         * Kept as a single field instance so dropView can cancel exactly the runnable that
         * onAnimationEnd posted.
         */
        private final Runnable sendingScreenTask = new Runnable() {
            @Override
            public void run() {
                // Opens the sending screen with the same group and result text; this is skipped if
                // the view went away before the post ran.
                if (hasView()) {
                    helper.navigateTo(getView(), new MessageNotificationSendingScreen(
                            notificationGroup, resultText));
                }
            }
        };

        public String getResultText() {
            return resultText;
        }
    }
}
