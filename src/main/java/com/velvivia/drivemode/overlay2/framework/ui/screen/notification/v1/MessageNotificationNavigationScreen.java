/*
 * Defines a parcelable Flow screen that shows an incoming message, reads an announcement aloud and
 * offers navigation to an address taken from the message. The screen carries the notification
 * group and address, supplies its layout and a no-animation transition, and exposes both values
 * through an inner Dagger module. Its Presenter speaks an announcement and then shows voice
 * recognition. It listens for a start-navigation or cancel command, and on start it launches
 * navigation through ApplicationController, narrating the result and reporting analytics.
 * phaseState records how far the flow has got and survives state saving. navigationState labels
 * analytics events, and rx subscriptions are gathered so they can be cleared when the view drops.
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
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationNavigationView;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.Provides;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * A screen instance holds the only copy of the group and address that its module hands out, so
 * those values survive recreation through the Parcelable methods.
 */
public class MessageNotificationNavigationScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Screens are rebuilt through the protected Parcel constructor, which reads fields in the same
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<MessageNotificationNavigationScreen> CREATOR =
        new Parcelable.Creator<MessageNotificationNavigationScreen>() {
            @Override
            public MessageNotificationNavigationScreen createFromParcel(Parcel in) {
                return new MessageNotificationNavigationScreen(in);
            }

            @Override
            public MessageNotificationNavigationScreen[] newArray(int size) {
                return new MessageNotificationNavigationScreen[size];
            }
        };

    /**
     * The module is a non-static inner class, so its provider methods read the enclosing screen's
     * fields. complete = false allows the other presenter dependencies to come from outer modules.
     */
    @dagger.Module(
        complete = false,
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

    private final OverlayNotificationGroup mNotificationGroup;
    private final String mAddress;

    /**
     * The group is read before the address, mirroring writeToParcel; changing the order on only
     * one side would misread both fields. The group is loaded with its own class's loader.
     */
    protected MessageNotificationNavigationScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
        mAddress = in.readString();
    }

    public MessageNotificationNavigationScreen(OverlayNotificationGroup notificationGroup, String address) {
        super();
        mNotificationGroup = notificationGroup;
        mAddress = address;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_v1_message_notification_navigation;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        // The screen appears and disappears without a transition animation.
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * The write order (group, then address) must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
        dest.writeString(mAddress);
    }


    /**
     * The Presenter drives one notification through speaking, recognition and final phases, and it
     * reacts both to view callbacks and to rx events.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationNavigationView> {

        private final MessageNotificationHelper messageHelper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final VoiceCommandDictionary voiceCommandDictionary;
        private final ApplicationController applicationController;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final OverlayNotificationGroup notificationGroup;
        private final String address;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;
        /**
         * These subscriptions are created while the view is loaded and cleared in dropView.
         * clear() leaves the composite reusable for the next onLoad.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        /**
         * This stays 0 until a SpeechRecognizerException arrives, then keeps the most recent code.
         * ErrorType.fromCode turns it into the label used in later analytics calls.
         */
        private int lastErrorCode;
        /**
         * This label is sent with dismiss and cancel analytics. onLoad resets it to NAVIGATION, a
         * tap sets NAVIGATION_WAITING and a recognition error sets
         * NAVIGATION_AFTER_VOICE_RECOGNITION.
         */
        private String navigationState = NAVIGATION;
        /**
         * phaseState is saved in onSave and read in onLoad to resume at the same stage instead of
         * restarting.
         */
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        private static final String NAVIGATION = "NAVIGATION";
        private static final String NAVIGATION_AFTER_RECOGNITION = "NAVIGATION_AFTER_VOICE_RECOGNITION";
        private static final String NAVIGATION_WAITING = "NAVIGATION_WAITING";

        @Inject
        Presenter(MessageNotificationHelper messageHelper,
                PhoneStateHelper phoneStateHelper,
                SpeechSynthesizer speechSynthesizer,
                SpeechRecognizer speechRecognizer,
                VoiceCommandDictionary voiceCommandDictionary,
                ApplicationController applicationController,
                FeedbackManager feedbackManager,
                AnalyticsManager analyticsManager,
                ApiActionsManager apiActionsManager,
                Payments payments,
                OverlayNotificationGroup notificationGroup,
                String address,
                ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            this.messageHelper = messageHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.voiceCommandDictionary = voiceCommandDictionary;
            this.applicationController = applicationController;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.notificationGroup = notificationGroup;
            this.address = address;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Presenter callbacks are expected on the main thread, and ThreadUtils checks this
            // before any state is touched.
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);

            // Without a view there is nothing to set up, so no subscriptions or speech start.
            if (!hasView()){
                return;
            }

            // When the helper decides the overlay should close, the screen closes at once and
            // skips all setup, listeners and analytics.
            if (messageHelper.shouldClose(getView())){
                hideView();
                return;
            }
            messageHelper.setUp(getView());

            // Either menu-toggle action closes the overlay.
            subscriptions.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                                               .subscribe(this::onMenuToggle));

            // Events are moved to the main thread because hideView checks for it. Errors are only
            // logged, and the overlay stays open.
            subscriptions.add(this.closeSystemDialogsWatcher.observe()
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(this::onSystemDialogsClosed,
                                                            throwable -> Timber.i("Error in subscribe home key event")));

            phoneStateHelper.register(getView());
            //reset the state of the navigation
            navigationState = NAVIGATION;

            // This is reported on every load with a view, including loads after a state restore.
            analyticsManager.trackNavigationSuggestionShown(messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));

            // A fresh load always speaks first. A restore resumes the saved phase, and a null
            // phase shows and speaks nothing. For example, a save taken during RECOGNITION reopens
            // directly on voice recognition without repeating the announcement.
            if (savedInstanceState != null){
                phaseState = messageHelper.restorePhaseState(savedInstanceState);
                if (phaseState != null) {
                    switch (phaseState){
                        case SPEAKING:
                            speakIncomingMessage();
                            break;
                        case RECOGNITION:
                            getView().showVoiceRecognition();
                            break;
                        case FINAL:
                            getView().showNavigationConfirmation();
                            break;
                    }
                }
            }
            else {
                speakIncomingMessage();
            }
        }

        private void speakIncomingMessage(){
            // Any speech in progress is stopped first so that two narrations never overlap. When
            // speaking completes, the view switches to voice recognition on the main thread.
            // phaseState stays SPEAKING until startVoiceRecognition runs, so a save taken in
            // between repeats the announcement on restore.
            speechSynthesizer.stop();
            subscriptions.add(speechSynthesizer.speak(R.string.voice_narration_message_incoming_with_address_suggest_navigation, 1)
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(RxActions.onComplete(this::showVoiceRecognition, "Error in speak. startNavigationVoiceRecognition")));

        }

        @Override
        protected void onSave(Bundle bundle) {
            ThreadUtils.checkMainThread();
            // The phase is written only while a view is attached; otherwise neither super nor the
            // helper saves anything.
            if (!hasView()){
                return;
            }
            super.onSave(bundle);
            messageHelper.savePhaseState(bundle, phaseState);
        }

        @Override
        public void dropView(MessageNotificationNavigationView view) {
            // The helper and phone listener are released, rx work is unsubscribed and speech is
            // stopped before the view is detached, so no callback reaches a dropped view.
            ThreadUtils.checkMainThread();
            messageHelper.release();
            phoneStateHelper.unregister();
            subscriptions.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        public String getAddress(){
            return address;
        }

        public void startVoiceRecognition(){
            ThreadUtils.checkMainThread();
            if (!hasView()){
                return;
            }
            // The phase is set before listening starts, so a save taken mid-recognition resumes in
            // recognition.
            phaseState = MessageNotificationHelper.PhaseState.RECOGNITION;
            // Only START_NAVIGATION and CANCEL are requested. Commands go to onVoiceCommand, and
            // failures go to onRecognitionError.
            subscriptions.add(speechRecognizer.recognize(0,
                    SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                    SpeechRecognizer.Step.START_NAVIGATION,
                    VoiceCommandDictionary.CommandType.START_NAVIGATION,
                    VoiceCommandDictionary.CommandType.CANCEL)
                                               .subscribe(this::onVoiceCommand, this::onRecognitionError));
        }

        public void onRecognitionFailed(){
            ThreadUtils.checkMainThread();
            if (!hasView()){
                return;
            }
            // A failed recognition is reported as a negative answer labelled with the last error.
            // The confirmation view is then shown so the user can still choose by touch.
            analyticsManager.trackNavigationAnswer(false, SpeechRecognizer.ErrorType.fromCode(lastErrorCode).toString(), messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
            getView().showNavigationConfirmation();
        }

        public void onRecognitionStopped(){
            ThreadUtils.checkMainThread();
            // This reports a dismissal with the current navigationState and last error label, then
            // closes the overlay.
            analyticsManager.trackNavigationDismissed(navigationState, SpeechRecognizer.ErrorType.fromCode(lastErrorCode).toString(),messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
            hideView();
        }

        public void onRecognitionCancelled(){
            ThreadUtils.checkMainThread();
            analyticsManager.trackNavigationCancelled(navigationState, SpeechRecognizer.ErrorType.fromCode(lastErrorCode).toString(), messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
            hideView();
        }

        public void onReplyRequested(){
            ThreadUtils.checkMainThread();
            if (!hasView()){
                return;
            }
            analyticsManager.trackReplyButtonTapped(messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
            // The reply screen receives the same notification group; the address is not passed on.
            messageHelper.goTo(getView(), new MessageNotificationReplyAskingScreen(notificationGroup));
        }

        public void hideView() {
            ThreadUtils.checkMainThread();
            messageHelper.close(getView());
        }

        public void onWaitingForNavigation(){
            ThreadUtils.checkMainThread();
            if (!hasView()){
                return;
            }
            analyticsManager.trackNavigationButtonTapped(messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
            // The waiting label is set before launch so that later analytics reflect a
            // button-started navigation.
            navigationState = NAVIGATION_WAITING;
            startNavigation();
        }

        //handle voice commands
        void onVoiceCommand(VoiceCommandDictionary.CommandType commandType){
            // START_NAVIGATION only marks the FINAL phase and shows the confirmation; navigation
            // itself is launched from startNavigation. Command types other than the two listed
            // fall through with no action.
            switch (commandType){
                case START_NAVIGATION:
                    analyticsManager.trackNavigationAnswer(true, SpeechRecognizer.ErrorType.fromCode(lastErrorCode).toString(), messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
                    phaseState = MessageNotificationHelper.PhaseState.FINAL;
                    getView().showNavigationConfirmation();
                    break;
                case CANCEL:
                    analyticsManager.trackNavigationCancelledByVoice(navigationState, messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
                    hideView();
                    break;
            }
        }

        //error in speech recognition
        void onRecognitionError(Throwable throwable){
            // Only a SpeechRecognizerException updates lastErrorCode and sends the detailed
            // analytics event. Any other throwable is logged, and the previous code is kept.
            if (throwable instanceof SpeechRecognizerException) {
                lastErrorCode = ((SpeechRecognizerException) throwable).getErrorCode();
                analyticsManager.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.START_NAVIGATION.toString(), SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode()).toString(), ((SpeechRecognizerException) throwable).getErrorDetail(), messageHelper.getAnalyticsSource(notificationGroup, getView().getContext()));
            }
            else {
                Timber.e(throwable, "unknown exception type thrown");
            }
            // Both error paths end the same way: the failure view is shown and the analytics label
            // becomes NAVIGATION_AFTER_VOICE_RECOGNITION.
            getView().showRecognitionFailed();
            navigationState = NAVIGATION_AFTER_RECOGNITION;
        }

        //menu toggle action closes the overlay
        void onMenuToggle(Intent intent){
            hideView();
        }

        void onSystemDialogsClosed(Intent intent){
           // Closing system dialogs, for example with the home key, closes the overlay.
           hideView();
        }

        void showVoiceRecognition(){
            getView().showVoiceRecognition();
        }

        //initiate the navigation
        private void startNavigation(){
            // The phase becomes FINAL before the launch, so a save taken during startup does not
            // repeat the announcement. The destination is built from the raw address string.
            phaseState = MessageNotificationHelper.PhaseState.FINAL;
            final Destination destination = new Destination(address);
            applicationController.startNavigation(destination)
                    .subscribe(availability -> onNavigationAvailability(destination, availability),
                            this::onNavigationLaunchError);
        }

        //announce the navigation result
        void onNavigationAvailability(Destination destination, Boolean availability){
            // On a positive answer, the start is narrated and the navigation app is looked up only
            // to report analytics. On a negative answer, only the error narration plays.
            if (availability) {
                feedbackManager.narrate(R.string.voice_narration_navigation_starting);
                applicationController.getNavigationApplication()
                                     .subscribe((registeredApplication)
                                             -> reportNavigationApp(destination, registeredApplication),
                                             throwable -> Timber.e(throwable, "error while loading navigation application"));
            }
            else {
                feedbackManager.narrate(R.string.voice_narration_navigation_start_error);
            }
        }

        void reportNavigationApp(Destination destination, RegisteredApplication registeredApplication) {
            // The literal "notification" tags the source of this navigation start in the analytics
            // event.
            this.analyticsManager.trackNavigationStarted("notification",destination,0,null,1, registeredApplication);
        }

        //handle navigation failure
        void onNavigationLaunchError(Throwable throwable){
            // The failure is shown to the user as a toast and logged; the overlay stays open.
            feedbackManager.showToast(R.string.toast_navigation_no_navigation_app_found_error, true);
            Timber.e(throwable, "error while loading navigation application");
        }
    }

}
