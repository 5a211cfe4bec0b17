/*
 * Shows a screen that reads a composed message reply back to the driver and asks for voice
 * confirmation. The screen object carries the notification group and reply text, survives
 * parceling, and exposes both through its inner Module so Dagger can pass them to the Presenter.
 * On load, the Presenter subscribes to dismissal triggers, starts watching for phone interruptions
 * and speaks the confirmation phrase. When speech completes it shows a listening state and waits
 * for YES, NO or CANCEL, which lead to the sending screen, back to the reply screen, or to
 * dismissal. dropView cancels subscriptions, stops speech and stops phone listening.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationResultView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper;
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

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * This class represents the fast message result screen.
 */
public class FastMessageNotificationResultScreen extends Path implements Parcelable, Screen, TransitionHolder {
    /**
     * Label recorded with each voice command sent to analytics.
     */
    private static final String SCREEN_NAME = "FastMessageNotificationResultScreen";

    private final OverlayNotificationGroup mNotificationGroup;
    private final String mResultText;
    public FastMessageNotificationResultScreen(OverlayNotificationGroup notificationGroup, String resultText) {
        mNotificationGroup = notificationGroup;
        mResultText = resultText;
    }

    /**
     * The fields are read in the order writeToParcel writes them, group first and then text;
     * changing one order without the other would misread the parcel.
     */
    public FastMessageNotificationResultScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
        mResultText = in.readString();
    }

    @Override
    public Class<?> getDaggerModule() {
        // Module is a non-static inner class, so the module instance built for this screen reads
        // this screen's own group and text.
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactory() {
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
     * Parcelable requires this creator to rebuild a screen; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<FastMessageNotificationResultScreen> CREATOR = new Creator<FastMessageNotificationResultScreen>() {
        @Override
        public FastMessageNotificationResultScreen createFromParcel(Parcel in) {
            return new FastMessageNotificationResultScreen(in);
        }

        @Override
        public FastMessageNotificationResultScreen[] newArray(int size) {
            return new FastMessageNotificationResultScreen[size];
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.screen_fast_message_notification_result;
    }

    public static class Presenter extends ViewPresenter<FastMessageNotificationResultView> implements
            PhoneStateHelper.InterruptedListener {

        private final FastMessageNotificationHelper helper;

        private final PhoneStateHelper phoneStateHelper;

        private final SpeechSynthesizer speechSynthesizer;

        private final ApiActionsManager apiActionsManager;

        private final AnalyticsManager analyticsManager;

        private final OverlayNotificationGroup notificationGroup;

        private final String resultText;

        /**
         * Collects every subscription made while a view is attached, so dropView can cancel them
         * at once. clear() leaves the container usable for a later onLoad.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Starts as SPEAKING; onSave passes it to the helper to store in the saved bundle.
         */
        private FastMessageNotificationHelper.PhaseState phaseState = FastMessageNotificationHelper.PhaseState.SPEAKING;

        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;

        private final SpeechRecognizer speechRecognizer;

        @Inject
        Presenter(FastMessageNotificationHelper helper, PhoneStateHelper phoneStateHelper, SpeechSynthesizer speechSynthesizer,
                  ApiActionsManager apiActionsManager, AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup, String resultText,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher,
                  SpeechRecognizer speechRecognizer) {
            this.helper = helper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.apiActionsManager = apiActionsManager;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.resultText = resultText;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
            this.speechRecognizer = speechRecognizer;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // onLoad can run with no view attached; every later step calls getView, so setup stops
            // here.
            if (!hasView()) return;
            // If the helper reports the view as hidden, the screen leaves right away instead of
            // starting speech or recognition.
            if (helper.isHidden(getView())) {
                dismiss();
                return;
            }
            helper.onViewAttached(getView());
            analyticsManager.trackResultScreenShown();

            // Either menu toggle action leaves the screen.
            disposables.add(apiActionsManager
                            .observeActions("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                            .subscribe(intent -> dismiss())
            );
            // Results are moved to the main thread because dismiss() asserts it is on the main
            // thread. Errors are only logged, so a failure there does not dismiss the screen.
            disposables.add(
                    closeSystemDialogsWatcher.observe()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(intent -> dismiss(),
                                    throwable -> Timber.i("Error in subscribe home key event")
                            )
            );
            // Registers this presenter as the InterruptedListener, so a phone interruption calls
            // onInterrupted; dropView removes it.
            phoneStateHelper.startListening(this);
            // Speaking starts last, after every dismissal path and the interruption listener are
            // in place.
            speakResult();
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            helper.savePhaseState(outState, phaseState);
        }

        private void speakResult() {
            // The normalized result text fills the "text" placeholder of the confirmation
            // template. Emitted items are ignored, and only completion moves on to listening. A
            // speech error is logged and never reaches completion, so recognition does not start
            // in that case.
            disposables.add(
                    speechSynthesizer
                            .speak(Phrase.from(getView(), R.string.message_notification_reply_confirmation)
                                    .put("text", StringUtils.normalize(resultText))
                                    .format()
                                    .toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RxActions.doNothing(),
                               RxActions.logError("Error in speak. FastMessageNotificationResultScreen"), 
                               () -> {
                                showConfirmationAndListen();
                            })
            );
        }

        private void showConfirmationAndListen() throws Exception {
            // The view switches to its listening state before recognition begins.
            getView().showListening();
            listenForVoiceCommand();
        }

        private void listenForVoiceCommand() {
            // Recognition runs in the confirm step of the incoming-message flow and is limited to
            // YES, NO and CANCEL. Errors go to the default handler, so a failed recognition leaves
            // the screen in its listening state.
            disposables.add(
                    speechRecognizer.recognize(1, SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                                       SpeechRecognizer.Step.CONFIRM,
                            VoiceCommandDictionary.CommandType.YES,
                            VoiceCommandDictionary.CommandType.NO,
                            VoiceCommandDictionary.CommandType.CANCEL
                    ).subscribe(type -> this.onVoiceCommand(type), RxActions.defaultErrorHandler())
            );
        }

        /**
         * Tracking happens before the switch, so every recognized command is counted, including
         * any that falls to the default branch.
         */
        private void onVoiceCommand(VoiceCommandDictionary.CommandType type) throws Exception {
            analyticsManager.trackVoiceCommand(type.name(), SCREEN_NAME);
            switch (type) {
                case YES:
                    showSendingScreen();
                    break;
                case NO:
                    showReplyScreen();
                    break;
                case CANCEL:
                    dismiss();
                    break;
                // Any other command type is tracked but causes no navigation.
                default:
                    break;
            }
        }

        @Override
        public void dropView(FastMessageNotificationResultView view) {
            ThreadUtils.checkMainThread();
            helper.onStart();
            phoneStateHelper.stopListening();
            disposables.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        /**
         * An interruption counts as an unconfirmed result: it is tracked with false and goes back
         * to the reply screen instead of sending.
         */
        public void onInterrupted() {
            ThreadUtils.checkMainThread();
            helper.confirmFeedback();
            analyticsManager.trackResultConfirmed(false);
            showReplyScreen();
        }

        public void dismiss() {
            ThreadUtils.checkMainThread();
            helper.showDispatchScreen(getView());
        }

        public void showReplyScreen() {
            // The reply screen receives only the notification group and not the current text.
            helper.navigateToDispatch(getView(), new FastMessageNotificationReplyScreen(notificationGroup));
        }

        /**
         * onYes and onConfirmed do the same thing: they dismiss the helper's feedback before
         * moving to the sending screen.
         */
        public void onYes() {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            helper.dismissFeedback();
            showSendingScreen();
        }

        public void onConfirmed() {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            helper.dismissFeedback();
            showSendingScreen();
        }

        /**
         * Unlike onYes and onConfirmed, this goes to sending without dismissing the helper's
         * feedback.
         */
        public void onSend() {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            showSendingScreen();
        }

        private void showSendingScreen() {
            // The sending screen receives both the group and the text that was just read back.
            helper.navigateToDispatch(
                    getView(),
                    new FastMessageNotificationSendingScreen(notificationGroup, resultText)
            );
        }

        public String getResultText() {
            return resultText;
        }

        @Override
        public void onExitScope() {
            ThreadUtils.checkMainThread();
            helper.postMessageNotification(notificationGroup);
            dismiss();
        }
    }

    /**
     * complete = false because this module provides only the group and the text; the presenter's
     * other dependencies must come from an enclosing graph.
     */
    @dagger.Module(
            complete = false, injects = {
                    FastMessageNotificationResultView.class,
                    NoAnimationTransitionFactory.class,
                    FastMessageNotificationViewHelper.class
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
}
