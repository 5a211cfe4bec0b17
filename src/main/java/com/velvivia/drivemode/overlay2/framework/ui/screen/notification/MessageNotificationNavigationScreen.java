/*
 * Shows a navigation suggestion for an incoming message that carries an address. The screen object
 * holds the notification group and the address, survives parceling, and through its inner Module
 * hands both to the graph that builds the view and the Presenter. On load the Presenter closes the
 * overlay on menu-toggle actions or system-dialog-close events, speaks a suggestion, then shows a
 * prompt. From there the navigate button starts navigation to the address, a recognized start
 * command shows the starting state, and cancel, dismiss or an unmatched command either closes the
 * overlay or falls back to tap-to-start. phaseState is saved and restored through the helper so a
 * reloaded view resumes at the right step, while flowStep and lastErrorCode feed analytics.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationNavigationView;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.Provides;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MessageNotificationNavigationScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Fields are read in the same order writeToParcel writes them, group first and then address;
     * changing either side alone breaks restoring. The group is read with its own class's loader
     * so its Parcelable class can be found.
     */
    protected MessageNotificationNavigationScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
        mAddress = in.readString();
    }


    private final OverlayNotificationGroup mNotificationGroup;
    private final String mAddress;

    public MessageNotificationNavigationScreen(final OverlayNotificationGroup notificationGroup, final String address) {
        mNotificationGroup = notificationGroup;
        mAddress = address;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_message_notification_navigation;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }


    /**
     * complete = false lets the module depend on bindings it does not provide itself, such as the
     * helpers and managers the Presenter needs. As a non-static inner class it can only be created
     * with a screen instance, and its provides methods return that screen's own field references.
     */
    @dagger.Module(complete = false,
            injects = MessageNotificationNavigationView.class
    )
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }

        @Provides
        String provideAddress() {
            return mAddress;
        }
    }

    public static class Presenter extends ViewPresenter<MessageNotificationNavigationView> {

        private final MessageNotificationHelper notificationHelper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final VoiceCommandDictionary voiceCommandDictionary;
        private final ApplicationController applicationController;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final OverlayNotificationGroup overlayNotificationGroup;
        private final String address;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;
        /**
         * Holds the menu-action, dialog-close, speech and recognition subscriptions so that
         * dropView can end them together.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        /**
         * Stays 0 until a recognition error or an unmatched command sets it. Later dismiss, cancel
         * and start events report it through ErrorType.fromCode.
         */
        private int lastErrorCode;
        /**
         * Analytics label for where the user is. It is "NAVIGATION" on load, "NAVIGATION_WAITING"
         * after the navigate button, and "NAVIGATION_AFTER_VOICE_RECOGNITION" after a failed or
         * unmatched recognition.
         */
        private String flowStep = "NAVIGATION";
        /**
         * Moves from SPEAKING to RECOGNITION in startVoiceRecognition and to FINAL in
         * startNavigation. onSave persists it so onLoad can resume at that step.
         */
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(final MessageNotificationHelper notificationHelper,
                  final PhoneStateHelper phoneStateHelper,
                  final SpeechSynthesizer speechSynthesizer,
                  final SpeechRecognizer speechRecognizer,
                  final VoiceCommandDictionary voiceCommandDictionary,
                  final ApplicationController applicationController,
                  final FeedbackManager feedbackManager,
                  final AnalyticsManager analyticsManager,
                  final ApiActionsManager apiActionsManager,
                  final Payments payments,
                  final OverlayNotificationGroup overlayNotificationGroup,
                  final String address,
                  final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            this.notificationHelper = notificationHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.voiceCommandDictionary = voiceCommandDictionary;
            this.applicationController = applicationController;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.overlayNotificationGroup = overlayNotificationGroup;
            this.address = address;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        @Override
        protected void onLoad(final Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);

            if (this.hasView()) {
                // When the helper reports the view should close, the view is hidden right away and
                // nothing is attached, subscribed or spoken.
                if (this.notificationHelper.shouldClose(getView())) {
                    this.hideView();
                } else {
                    this.notificationHelper.attach(getView());
                    // Either of the two menu-toggle action names closes the overlay through
                    // onMenuToggleAction.
                    this.subscriptions.add(this.apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                            .subscribe(this::onMenuToggleAction));
                    // Events are delivered on the main thread because hideView asserts it. An
                    // error is only logged and ends this subscription.
                    this.subscriptions.add(this.closeSystemDialogsWatcher.observe()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onSystemDialogsClosed,
                                    error -> Timber.i("Error in subscribe home key event"))
                    );
                    this.phoneStateHelper.attach(this.getView());
                    // Reset on every load because the Presenter can outlive a view and still hold
                    // the step from an earlier one.
                    this.flowStep = "NAVIGATION";
                    this.analyticsManager.trackNavigationSuggestionShown(this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));

                    if (savedInstanceState != null) {
                        // Replaces the default SPEAKING with the saved phase, which may be null.
                        this.phaseState = this.notificationHelper.restorePhaseState(savedInstanceState);
                        // The null check is needed because switching on a null enum throws. With
                        // null nothing is spoken or shown. RECOGNITION only shows the prompt and
                        // does not restart recognition itself.
                        if (this.phaseState != null) {
                            switch (this.phaseState) {
                                case SPEAKING:
                                    this.speakNavigationSuggestion();
                                    break;
                                case RECOGNITION:
                                    this.getView().showPrompt();
                                    break;
                                case FINAL:
                                    this.getView().showStartingNavigation();
                                    break;
                            }
                        }
                    } else {
                        // A fresh show, with no saved state, always begins by speaking the
                        // suggestion.
                        this.speakNavigationSuggestion();
                    }
                }
            }
        }

        @Override
        public void dropView(final MessageNotificationNavigationView view) {
            ThreadUtils.checkMainThread();
            this.notificationHelper.detach();
            this.phoneStateHelper.detach();
            // Ends the menu, dialog-close, speech and recognition subscriptions. Clearing keeps
            // the CompositeSubscription usable for subscriptions added when a view loads again.
            this.subscriptions.clear();
            // Stops any narration still playing once its subscription has been cleared.
            this.speechSynthesizer.stop();
            super.dropView(view);
        }

        @Override
        protected void onSave(final Bundle outState) {
            ThreadUtils.checkMainThread();
            // Without a view, nothing is written to outState, not even by the superclass.
            if (this.hasView()) {
                super.onSave(outState);
                // Stored through the helper so that onLoad's restorePhaseState can read it back.
                this.notificationHelper.savePhaseState(outState, this.phaseState);
            }
        }

        public void onReplyClicked() {
            ThreadUtils.checkMainThread();
            if (this.hasView()) {
                this.analyticsManager.trackReplyClicked(this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));
                // The reply screen receives only the notification group; the address is not
                // carried over.
                this.notificationHelper.showScreen(this.getView(), new MessageNotificationReplyAskingScreen(this.overlayNotificationGroup));
            }
        }

        public String getAddress() {
            return this.address;
        }

        public void onNavigateClicked() {
            ThreadUtils.checkMainThread();
            if (this.hasView()) {
                this.analyticsManager.trackNavigateClicked(this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));
                // Set before navigation starts so that a later cancel or dismiss reports the
                // waiting step.
                this.flowStep = "NAVIGATION_WAITING";
                this.startNavigation();
            }
        }

        public void onDismiss() {
            ThreadUtils.checkMainThread();
            // Reports the current flowStep and the last error's ErrorType name before closing.
            this.analyticsManager.trackDismiss(this.flowStep, SpeechRecognizer.ErrorType.fromCode(this.lastErrorCode).toString(),
                    this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));
            this.hideView();
        }

        public void hideView() {
            ThreadUtils.checkMainThread();
            // Every exit path ends here: dismiss, cancel, voice cancel, menu toggle, dialogs
            // closed, and shouldClose on load.
            this.notificationHelper.close(this.getView());
        }

        public void onCancel() {
            ThreadUtils.checkMainThread();
            this.analyticsManager.trackCancel(this.flowStep, SpeechRecognizer.ErrorType.fromCode(this.lastErrorCode).toString(),
                    this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));
            this.hideView();
        }

        public void onRecognitionStopped() {
            ThreadUtils.checkMainThread();
            if (this.hasView()) {
                // The false records that navigation began without a recognized voice command.
                this.analyticsManager.trackStartNavigation(false, SpeechRecognizer.ErrorType.fromCode(this.lastErrorCode).toString(), this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));
                this.getView().showStartingNavigation();
            }
        }

        /**
         * The Intent is ignored; any close-system-dialogs event hides the overlay.
         */
        void onSystemDialogsClosed(Intent intent) {
            hideView();
        }

        void onMenuToggleAction(Intent intent) {
            hideView();
        }

        void logNavigationStart(final Destination destination, final RegisteredApplication registeredApplication) {
            // Only the destination and the app vary; the source label "notification" and the
            // remaining arguments are fixed.
            this.analyticsManager.trackNavigationStarted("notification", destination, 0, null, 1, registeredApplication);
        }

        void startNavigationIfAllowed(final Destination destination, final Boolean allowed) {
            // allowed is a boxed Boolean, so a null value throws NullPointerException when it is
            // unboxed here.
            if (allowed) {
                this.feedbackManager.narrate(R.string.voice_narration_navigation_starting);
                // The navigation app is loaded only so the start can be logged. This subscription
                // is not added to subscriptions, so dropView does not end it.
                this.applicationController.getNavigationApplication()
                        .subscribe(
                                registeredApplication -> {
                                    this.logNavigationStart(destination, registeredApplication);
                                }, throwable -> Timber.e(throwable, "error while loading navigation application")
                        );
            } else {
                this.feedbackManager.narrate(R.string.voice_narration_navigation_start_error);
            }
        }

        void onNavigationAppError(final Throwable error) {
            this.feedbackManager.showToast(R.string.toast_navigation_no_navigation_app_found_error, true);
            Timber.e(error, "error while loading navigation application");
        }

        void onSpeechFinished() {
            // Only moves the view to the prompt. phaseState becomes RECOGNITION later, when
            // startVoiceRecognition runs.
            this.getView().showPrompt();
        }

        private void speakNavigationSuggestion() {
            // Stopping first keeps a repeated or restored suggestion from overlapping an earlier
            // utterance.
            this.speechSynthesizer.stop();
            this.subscriptions.add(this.speechSynthesizer
                    .speak(R.string.voice_narration_message_incoming_with_address_suggest_navigation, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            RxActions.onCompleted(this::onSpeechFinished, "Error in speak. startNavigationVoiceRecognition")
                    ));
        }

        private void startNavigation() {
            // Set before the asynchronous call, so a save taken while waiting restores to the
            // starting-navigation state.
            this.phaseState = MessageNotificationHelper.PhaseState.FINAL;
            final Destination destination = new Destination(this.address);
            // Not added to subscriptions, so the result is still handled after dropView. The
            // Boolean it emits decides which narration plays.
            this.applicationController.startNavigation(destination)
                    .subscribe(
                            allowed -> this.startNavigationIfAllowed(destination, allowed),
                            error -> this.onNavigationAppError(error)
                    );
        }

        public void startVoiceRecognition() {
            ThreadUtils.checkMainThread();
            if (this.hasView()) {
                // Set before subscribing, so a save during recognition restores to the prompt.
                phaseState = MessageNotificationHelper.PhaseState.RECOGNITION;
                // Recognition listens only for the START_NAVIGATION and CANCEL commands in this
                // flow and step.
                this.subscriptions.add(this.speechRecognizer.recognize(0, SpeechRecognizer.FlowType.INCOMING_MESSAGE, SpeechRecognizer.Step.START_NAVIGATION,
                        VoiceCommandDictionary.CommandType.START_NAVIGATION, VoiceCommandDictionary.CommandType.CANCEL)
                        .subscribe(
                                (command) -> {
                                    this.onVoiceCommand(command);
                                },
                                (error) -> {
                                    this.onVoiceRecognitionError(error);
                                }
                        ));
            }
        }

        void onVoiceCommand(final VoiceCommandDictionary.CommandType command) {
            switch (command) {
                case START_NAVIGATION:
                    // A voice start is tracked with true and the view moves to the starting state.
                    // This branch neither calls startNavigation nor changes phaseState.
                    this.analyticsManager.trackStartNavigation(true,
                            SpeechRecognizer.ErrorType.fromCode(this.lastErrorCode).toString(),
                            this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext())
                    );
                    this.getView().showStartingNavigation();
                    break;
                case CANCEL:
                    this.analyticsManager.trackVoiceCancel(this.flowStep,
                            this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));
                    this.hideView();
                    break;
                default:
                    // Any other command counts as not-in-dictionary. Its text is logged only when
                    // non-empty, for example a phrase matching neither command.
                    if (!TextUtils.isEmpty(command.getText())) {
                        this.analyticsManager.trackRecognizedText(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                                SpeechRecognizer.Step.START_NAVIGATION.toString(),
                                command.getText(),
                                this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext())
                        );
                    }
                    // Stored so that later dismiss, cancel or start events carry this error. The
                    // elapsed time reported just below is fixed at 0.
                    this.lastErrorCode = SpeechRecognizer.ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                    this.analyticsManager.trackRecognitionError(
                            SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                            SpeechRecognizer.Step.START_NAVIGATION.toString(),
                            SpeechRecognizer.ErrorType.ERROR_NOT_IN_DICTIONARY.toString(),
                            0L,
                            this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext())
                    );
                    this.getView().showTapToStart();
                    this.flowStep = "NAVIGATION_AFTER_VOICE_RECOGNITION";
                    break;
            }
        }

        void onVoiceRecognitionError(final Throwable error) {
            // Only SpeechRecognizerException carries an error code and an elapsed time. Any other
            // throwable is logged and leaves lastErrorCode as it was, but both paths fall back to
            // tap-to-start.
            if (SpeechRecognizerException.class.isInstance(error)) {
                this.lastErrorCode = (((SpeechRecognizerException) error).getErrorCode());
                this.analyticsManager.trackRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                        SpeechRecognizer.Step.START_NAVIGATION.toString(),
                        SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException) error).getErrorCode()).toString(),
                        ((SpeechRecognizerException) error).getElapsedTime(),
                        this.notificationHelper.getAnalyticsLabel(this.overlayNotificationGroup, this.getView().getContext()));
            } else {
                Timber.e(error, "unknown exception type thrown");
            }
            this.getView().showTapToStart();
            this.flowStep = "NAVIGATION_AFTER_VOICE_RECOGNITION";
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        dest.writeParcelable(mNotificationGroup, flags);
        dest.writeString(mAddress);
    }

    /**
     * Android uses this to rebuild the screen from a Parcel; it delegates to the protected
     * constructor.
     */
    public static final Creator<MessageNotificationNavigationScreen> CREATOR = new Creator<MessageNotificationNavigationScreen>() {
        @Override
        public MessageNotificationNavigationScreen createFromParcel(Parcel in) {
            return new MessageNotificationNavigationScreen(in);
        }

        @Override
        public MessageNotificationNavigationScreen[] newArray(int size) {
            return new MessageNotificationNavigationScreen[size];
        }
    };

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        // Switching to or from this screen happens without animation.
        return NoAnimationTransitionFactory.class;
    }
}
