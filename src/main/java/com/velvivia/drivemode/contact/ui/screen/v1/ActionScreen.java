/*
 * Defines the screen that offers call or message actions for one chosen contact, and the presenter
 * that carries those actions out. ActionScreen is a parcelable flow Path holding the contact and
 * the ScreenType; its inner Module hands these values to the dependency graph, the Presenter
 * receives them through injection and drives the ActionView, and TransitionFactory picks the
 * animation from the screen being left. The Presenter places calls, sends preset messages and runs
 * a spoken message flow: prompt, recognise the text, read it back, recognise a yes or no, then
 * send, with one retry before giving up. Its Rx callbacks share the presenter's recognizedText,
 * retryCount and errorCode state.
 */
package com.velvivia.drivemode.contact.ui.screen.v1;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.TelephonyUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper;
import com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchResultScreen;
import com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen;
import com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition;
import com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition;
import com.velvivia.drivemode.contact.ui.view.v1.ActionView;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.model.PresetTextsManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.squareup.phrase.Phrase;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ActionScreen extends Path implements Parcelable, Screen, TransitionHolder
{
    /**
     * Rebuilds screens from a Parcel through the protected Parcel constructor, so the screen can
     * be restored from saved state.
     */
    public static final Creator<ActionScreen> CREATOR = new Creator<ActionScreen>()
    {
        @Override
        public ActionScreen createFromParcel(Parcel in)
        {
            return new ActionScreen(in);
        }

        @Override
        public ActionScreen[] newArray(int size)
        {
            return new ActionScreen[size];
        }
    };

    private final ContactUser mContactUser;

    private final ScreenType mType;

    private boolean mFromVoiceSearchScreen = false;

    /**
     * Reads the contact first and the type second, the same order writeToParcel uses; changing one
     * order without the other would misread the parcel.
     */
    protected ActionScreen(Parcel in)
    {
        mContactUser = in.readParcelable(ContactUser.class.getClassLoader());
        // ScreenType travels as a Serializable, and the cast restores the enum constant.
        mType = (ScreenType) in.readSerializable();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.screen_v1_contacts_action;
    }

    @Override
    public Class<?> getModuleClass()
    {
        // Names the inner Module, whose providers expose this screen's contact, type and
        // voice-search flag.
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactoryClass()
    {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order must match the read order in the Parcel constructor; mFromVoiceSearchScreen
        // is not written.
        dest.writeParcelable(mContactUser, flags);
        dest.writeSerializable(mType);
    }

    /**
     * complete = false lets the module rely on bindings it does not provide itself, and injects
     * lists the classes a graph built from it may inject directly.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    ActionView.class,
                    ActionScreen.TransitionFactory.class
            }
    )
    public class Module {

        @Provides
        ContactUser provideContactUser()
        {
            return mContactUser;
        }

        @Provides
        ScreenType provideType()
        {
            return mType;
        }

        @Provides
        boolean providesFromVoiceSearchScreen() { return mFromVoiceSearchScreen; }
    }

    /**
     * Runs the actions for the screen's contact and keeps the ActionView in the state that matches
     * the current voice step. Most public methods check that they run on the main thread, and
     * those that touch the view do nothing once the view has been dropped.
     */
    public static class Presenter extends ViewPresenter<ActionView>
    {
        /**
         * Because retryCount is incremented before the check, a limit of 2 allows one retry: the
         * first failure gives a count of 1 and repeats the prompt, and the second gives 2 and
         * gives up.
         */
        private static final int SPEECH_RECOGNITION_MAX_RETRY = 2;

        /**
         * Holds the preset-text load subscription; dropView clears it rather than unsubscribing
         * it, so the same composite can be reused for the next view.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();
        private final PresetTextsManager presetTextsManager;
        @Inject
        PresetMessageHelper presetMessageHelper;
        /**
         * Not final because dropView sets it to null.
         */
        private Activity activity;
        private final ScreenType screenType;

        private final OverlayServiceFacade overlayService;

        private final PhoneAppManager phoneAppManager;

        private final MessengerContainer messengerContainer;

        private final ContactUser contactUser;

        private final AnalyticsManager analyticsManager;
        private final TutorialFlowHistory tutorialFlowHistory;

        private final SpeechRecognizer speechRecognizer;
        private final DrivemodeConfig drivemodeConfig;
        private final SpeechSynthesizer speechSynthesizer;
        private final PackageManager packageManager;

        private final FeedbackManager feedbackManager;

        private final boolean fromVoiceSearch;

        /**
         * Holds speech-recognition subscriptions; dropView and resetState unsubscribe it, which
         * leaves it unusable, so the start methods replace it with a fresh composite when
         * isUnsubscribed reports true.
         */
        private CompositeSubscription recognitionSubscriptions = new CompositeSubscription();

        @Inject
        VoiceCommandDictionary voiceCommandDictionary;

        /**
         * List position kept across saved state through onSave and onLoad under the key position.
         */
        private int position;
        private String recognizedText;

        /**
         * Counts consecutive recognition failures across both the message-text step and the
         * confirmation step; it is reset to 0 on a success or after giving up.
         */
        private int retryCount = 0;
        /**
         * Code of the last recognition error, reported by trackConfirmation and
         * trackRecognitionError; it is set back to 0 when a new recognition or confirmation prompt
         * starts.
         */
        private int errorCode = 0;

        @Inject
        Presenter(Activity activity, OverlayServiceFacade overlayService, PhoneAppManager phoneAppManager, ContactUser contactUser, ScreenType screenType,
                  MessengerContainer messengerContainer, PresetTextsManager presetTextsManager, AnalyticsManager analyticsManager,
                  TutorialFlowHistory tutorialFlowHistory, SpeechSynthesizer speechSynthesizer, SpeechRecognizer speechRecognizer,
                  PackageManager packageManager, DrivemodeConfig drivemodeConfig, FeedbackManager feedbackManager, boolean fromVoiceSearch)
        {
            this.activity = activity;
            this.overlayService = overlayService;
            this.phoneAppManager = phoneAppManager;
            this.contactUser = contactUser;
            this.screenType = screenType;
            this.messengerContainer = messengerContainer;
            this.presetTextsManager = presetTextsManager;
            this.analyticsManager = analyticsManager;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.drivemodeConfig = drivemodeConfig;
            this.packageManager = packageManager;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.feedbackManager = feedbackManager;
            this.fromVoiceSearch = fromVoiceSearch;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            // The bundle is null on a first load, so position keeps its default of 0.
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("position");
            }
        }

        @Override
        protected void onSave(Bundle outState)
        {
            super.onSave(outState);
            outState.putInt("position", position);
        }

        public void subscribeCursor(Action1<Cursor> callback)
        {
            // Preset texts load asynchronously and are merged on the main thread before they reach
            // the callback; the subscription is kept so dropView can cancel it.
            subscriptions.add(presetTextsManager.loadPresetTexts()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .map(this::mergeWithPresets)
                                                .subscribe(callback));
        }

        /**
         * Chooses the action-list rows by screen type: MESSAGE puts the helper's message-action
         * rows above the loaded presets, CALL returns only the call-action rows, and any other
         * type returns the loaded cursor unchanged.
         */
        Cursor mergeWithPresets(Cursor cursor)
        {
            List<Cursor> cursors = new ArrayList<>();
            switch (screenType) {
                case MESSAGE:
                    cursors.add(presetMessageHelper.createMessageActionCursor());
                    cursors.add(cursor);
                    return new MergeCursor(cursors.toArray(new Cursor[cursors.size()]));
                case CALL:
                    cursors.add(presetMessageHelper.createCallActionCursor());
                    // The presets cursor is left out of the CALL result, so it is closed here to
                    // release it.
                    cursor.close();
                    return new MergeCursor(cursors.toArray(new Cursor[cursors.size()]));
                default:
                    break;
            }
            return cursor;
        }

        public ScreenType getScreenType()
        {
            return screenType;
        }

        public void setPosition(int position)
        {
            // Position updates that arrive with no view attached are ignored.
            ThreadUtils.checkMainThread();
            if (hasView()) {
                this.position = position;
            }
        }

        public int getPosition()
        {
            ThreadUtils.checkMainThread();
            return position;
        }

        public boolean isTelephonyEnabled()
        {
            return TelephonyUtils.isTelephonyEnabled(activity);
        }

        public boolean canCall()
        {
            // True if the device can place a call itself, if some call app is installed, or if the
            // CALL_WITH_ANY_APP experiment is on; any one of the three is enough.
            return TelephonyUtils.canMakeCall(activity)
                    || PackageManagerUtils.hasCallApp(packageManager)
                    || Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP);
        }

        public boolean isConnected()
        {
            return ConnectivityManagerUtils.isConnected(activity);
        }

        public ContactUser getContactUser()
        {
            ThreadUtils.checkMainThread();
            return contactUser;
        }

        public void startCall()
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Starting a call counts as completing the contacts tutorial, as do sending a
                // preset message and starting a voice message.
                tutorialFlowHistory.getContactsTutorial().complete();
                String phoneNumber = contactUser.getPhoneNumber();
                int result;
                // A result of 0 means success and any other value is a string resource id used as
                // feedback. With CALL_WITH_ANY_APP on and demo mode off, the call goes straight to
                // any app; otherwise the regular call is tried first, and only the no-signal
                // failure falls back to any app.
                if (Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP) && !Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                    result = phoneAppManager.callWithAnyApp(phoneNumber);
                    if (result == 0) {
                        closeContacts(true);
                    }
                } else {
                    result = phoneAppManager.call(phoneNumber);
                    if (result == 0) {
                        // Analytics and the overlay are told about the call only on the regular
                        // path, which is tagged as contact_voice_search when fromVoiceSearch is
                        // set.
                        analyticsManager.trackCallStarted(phoneNumber, fromVoiceSearch ? "contact_voice_search" : null);
                        overlayService.notifyCallStarted(contactUser);
                        closeContacts(true);
                    } else if (result == R.string.voice_narration_call_failed_no_signal) {
                        result = phoneAppManager.callWithAnyApp(phoneNumber);
                        if (result == 0) {
                            closeContacts(true);
                        }
                    }
                }
                // Feedback shows the code of whichever attempt ran last; if the any-app fallback
                // also fails, its code replaces the no-signal one.
                if (result != 0) {
                    feedbackManager.showFeedback(result, true);
                }
            }
        }

        public void sendPresetMessage(ContactUser user, String message)
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                tutorialFlowHistory.getContactsTutorial().complete();
                // The message is sent only after the sending narration completes; if speech fails,
                // the error is logged and the message is not sent.
                speechSynthesizer.speak(R.string.voice_narration_contacts_message_sending, 0)
                            .observeOn(AndroidSchedulers.mainThread())
                                 .doOnCompleted(() -> sendMessage(user, message))
                                 .subscribe(Actions.empty(), RxActions.logError("Error in speak. preset sending"));
            }
        }

        void sendMessage(ContactUser user, String message)
        {
            // On success the sent confirmation is spoken and then logged; on failure the contacts
            // UI closes without the send being tracked.
            messengerContainer.sendMessage(user, message)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(v -> speakSentConfirmation(message, v), this::onSendError);
        }

        void speakSentConfirmation(String message, Void aVoid)
        {
            speechSynthesizer.speak(R.string.voice_narration_contacts_message_sent, 1)
                             .observeOn(AndroidSchedulers.mainThread())
                             .doOnCompleted( () -> logPresetSent(message))
                             .subscribe(Actions.empty(), RxActions.logError("Error in speak. preset sent"));
        }

        void logPresetSent(String message)
        {
            // Only the message length is tracked, not its text.
            logPresetMessage(message.length());
        }

        void onSendError(Throwable throwable)
        {
            Timber.e(throwable);
            closeContacts(false);
        }

        public void logPresetMessage(int length)
        {
            MessageType messageType = fromVoiceSearch ? MessageType.PRESET_FROM_VOICE_SEARCH : MessageType.PRESET;
            trackMessageSent(messageType, length);
        }

        private void trackMessageSent(MessageType messageType, int length)
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // A null type is recorded as NONE.
                MessageType type = messageType == null ? MessageType.NONE : messageType;
                analyticsManager.trackMessageSent(false, type.toString(),
                                      activity.getResources().getString(R.string.analytics_sms_package_name), length);
                // Tracking a sent message also finishes the contacts UI, so a send whose
                // confirmation narration completes ends here.
                closeContacts(false);
            }
        }

        public void closeContacts(boolean callStarted)
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Only the two known host activities are finished; with any other activity nothing
                // happens.
                if (activity instanceof ContactsActivity) {
                    ((ContactsActivity) activity).finishContacts(callStarted);
                } else if (activity instanceof OutgoingMessageActivity) {
                    ((OutgoingMessageActivity) activity).finishOutgoingMessage(callStarted);
                }
            }
        }

        public void trackScreen()
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // With fromVoiceSearch set, FROM_VOICE_SEARCH is appended straight to the type's
                // string, with no separator.
                analyticsManager.trackScreen(ActionScreen.class, screenType.toString() + (fromVoiceSearch ? "FROM_VOICE_SEARCH" : ""));
            }
        }

        public void goBack()
        {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Flow is looked up from the view, which is why an attached view is required.
                Flow.get(getView()).goBack();
            }
        }

        private void setViewState(ActionView.State state)
        {
            // View state changes made after the view is gone are dropped, which the asynchronous
            // speech callbacks rely on.
            if (hasView()){
                getView().setState(state);
            }
        }

        @Override
        public void dropView(ActionView view)
        {
            ThreadUtils.checkMainThread();
            // resetState runs first because it acts only while the view is still attached; after
            // super.dropView it would skip stopping speech and resetting the view state.
            resetState();
            // clear unsubscribes the contained subscriptions but leaves the composite usable for
            // the next view.
            subscriptions.clear();
            // Unlike clear, unsubscribe leaves the composite unusable, which the start methods
            // detect and replace.
            recognitionSubscriptions.unsubscribe();
            // Releases the Activity reference so the presenter does not hold it once the view is
            // gone.
            this.activity = null;
            super.dropView(view);
        }

        // Speech messages and signals

        public void startVoiceMessage()
        {
            // Stops any ongoing speech, speaks the prompt and switches the view to
            // VOICE_RECOGNITION when the prompt ends; a speech error leads to the same state. The
            // speech chain is bound to the view's lifetime.
            if (hasView()) {
                tutorialFlowHistory.getContactsTutorial().complete();
                speechSynthesizer.stop();
                speechSynthesizer.speak(R.string.voice_recognition_say_your_message, 1)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Actions.empty(),
                                this::onVoiceRecognitionFailed,
                                this::showVoiceRecognition);
            }
        }

        void onVoiceRecognitionFailed(Throwable throwable)
        {
            setViewState(ActionView.State.VOICE_RECOGNITION);
        }

        void showVoiceRecognition()
        {
            setViewState(ActionView.State.VOICE_RECOGNITION);
        }

        public void resetState()
        {
            if (hasView()) {
                speechSynthesizer.stop();
                // This leaves the composite unusable; startMessageInputRecognition and
                // listenForConfirmation create a new one before the next recognition.
                recognitionSubscriptions.unsubscribe();
                this.recognizedText = null;
                setViewState(ActionView.State.NONE);
            }
        }

        public void startMessageInputRecognition()
        {
            if (hasView()) {
                errorCode = 0;
                trackRecognitionStarted();
                // Adding to an unsubscribed composite would unsubscribe the new subscription at
                // once, so the composite is replaced first.
                if (recognitionSubscriptions.isUnsubscribed()) {
                    recognitionSubscriptions = new CompositeSubscription();
                }
                // Results go to onSpeechResult and failures to onRecognitionError; no observeOn is
                // applied here, so they arrive on whatever thread the recognizer emits on.
                Subscription subscription = speechRecognizer.recognize(
                        SpeechRecognizer.FlowType.OUTGOING_MESSAGE,
                        SpeechRecognizer.Step.MESSAGE_TEXT)
                                                .subscribe(this::onSpeechResult,
                                                        this::onRecognitionError);
                recognitionSubscriptions.add(subscription);
            }
        }

        // Handle message text recognition events

        void onSpeechResult(List<String> response)
        {
            trackRecognitionResult();
            // Only the first hypothesis is used: a display-formatted copy is kept, shown and later
            // sent, while the raw text is read back for confirmation.
            this.recognizedText = StringUtils.formatForDisplay(response.get(0));
            getView().setSpeechRecognitionResultText(this.recognizedText);
            setViewState(ActionView.State.VOICE_RECOGNITION_RESULT);
            confirmSpeechRecognition(response.get(0));
            // The count is reset once the confirmation prompt has been started, so a later
            // confirmation failure counts from 0.
            this.retryCount = 0;
        }

        void onRecognitionError(Throwable throwable)
        {
            // Defaults to ERROR_UNKNOWN with a duration of -1 unless the throwable is a
            // SpeechRecognizerException carrying its own code and duration.
            this.errorCode = SpeechRecognizer.ErrorType.ERROR_UNKNOWN.getCode();
            long duration = -1;
            if (throwable instanceof SpeechRecognizerException) {
                this.errorCode = ((SpeechRecognizerException) throwable).getErrorCode();
                duration = ((SpeechRecognizerException) throwable).getDuration();
            }
            analyticsManager.trackSpeechRecognitionError(SpeechRecognizer.FlowType.OUTGOING_MESSAGE.toString(),
                    SpeechRecognizer.Step.MESSAGE_TEXT.toString(),
                    SpeechRecognizer.ErrorType.fromCode(this.errorCode).toString(), duration,
                    "sms");
            retryCount++;

            // Example: a first failure gives retryCount 1, below 2, so the repeat prompt is spoken
            // and recognition restarts when it ends; a second failure gives 2, so the error prompt
            // is spoken and onRecognitionGiveUp resets the view and the count.
            if (retryCount < SPEECH_RECOGNITION_MAX_RETRY) {
                speechSynthesizer.speak(R.string.voice_recognition_repeat, 1)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnCompleted(this::startMessageInputRecognition)
                            .subscribe(Actions.empty(), RxActions.logError("Error in speak. startMessageInputRecognition repeat"));
            } else {
                speechSynthesizer.speak(R.string.voice_recognition_error, 1)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnCompleted(this::onRecognitionGiveUp)
                            .subscribe(Actions.empty(), RxActions.logError("Error in speak. startMessageInputRecognition end"));
            }
        }

        void onRecognitionGiveUp()
        {
            setViewState(ActionView.State.NONE);
            retryCount = 0;
        }

        // Speak message text and ask for confirmation

        public void confirmSpeechRecognition(String text)
        {
            if (hasView()) {
                // errorCode is cleared before each confirmation prompt, so an earlier code does
                // not reach trackConfirmation.
                errorCode = 0;
                // The prompt resource has a text placeholder filled with the speech-formatted
                // recognition; listening for the answer starts only after the prompt finishes
                // speaking.
                speechSynthesizer.speakText(Phrase.from(getView(), R.string.voice_recognition_confirm)
                        .put("text", StringUtils.formatForSpeech(text))
                                         .format()
                                         .toString())
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                                 .doOnCompleted(() -> onConfirmPromptSpoken(text))
                                 .subscribe(Actions.empty(), RxActions.logError("Error in speak. speechRecognitionConfirm"));
            }
        }

        void onConfirmPromptSpoken(String text)
        {
            listenForConfirmation(text);
        }

        public void listenForConfirmation(String text)
        {
            if (hasView()) {
                trackConfirmStarted();
                if (recognitionSubscriptions.isUnsubscribed()) {
                    recognitionSubscriptions = new CompositeSubscription();
                }
                // Both callbacks keep the original text, so a retry can read the same message back
                // again.
                Subscription subscription = speechRecognizer.recognize(
                                                SpeechRecognizer.FlowType.OUTGOING_MESSAGE,
                                                SpeechRecognizer.Step.CONFIRM)
                                                .subscribe(
                                                        response -> onConfirmResult(text, response),
                                                        throwable -> onConfirmError(text, throwable));
                recognitionSubscriptions.add(subscription);
            }
        }

        // Handle confirmation events

        void onConfirmResult(String text, List<String> response)
        {
            // YES sends the message, NO restarts the whole voice message from the first prompt,
            // and anything else is recorded as ERROR_NOT_IN_DICTIONARY and goes through the shared
            // retry logic.
            if (voiceCommandDictionary.matches(response, VoiceCommandDictionary.CommandType.YES)) {
                // Send message
                trackConfirmation(true);
                retryCount = 0;
                confirmVoiceSend();
            } else if (voiceCommandDictionary.matches(response, VoiceCommandDictionary.CommandType.NO)) {
                // Redo
                trackConfirmation(true);
                trackCommandResult(true);
                retryCount = 0;
                startVoiceMessage();
            } else{
                // Not in dictionary
                this.errorCode = SpeechRecognizer.ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                handleVoiceCommandError(text);
            }
        }

        void onConfirmError(String text, Throwable throwable)
        {
            // Unlike onRecognitionError, this does not store the code in errorCode; it only
            // reports it and then retries or gives up through handleVoiceCommandError.
            long duration = -1;
            SpeechRecognizer.ErrorType errorType = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
            if (throwable instanceof SpeechRecognizerException) {
                duration = ((SpeechRecognizerException) throwable).getDuration();
                errorType = SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode());
            }
            analyticsManager.trackSpeechRecognitionError(SpeechRecognizer.FlowType.OUTGOING_MESSAGE.toString(),
                    SpeechRecognizer.Step.CONFIRM.toString(),
                    errorType.toString(),
                    duration,
                    "sms");
            handleVoiceCommandError(text);
        }

        // Send message on confirmation

        public void confirmVoiceSend()
        {
            // Nothing happens without a recognized text, for example after resetState has cleared
            // it.
            if (this.recognizedText != null) {
                speechSynthesizer.stop();
                speechSynthesizer.speak(R.string.voice_recognition_sending, 1)
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnCompleted(this::sendRecognizedMessage)
                                 .subscribe(Actions.empty(), RxActions.logError("Error in speak. voiceRecognitionConfirmSend sending"));
            }
        }

        void sendRecognizedMessage()
        {
            // Sends the display-formatted text to the screen's own contact, while sendMessage
            // takes the user as an argument.
            messengerContainer.sendMessage(getContactUser(), this.recognizedText)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::onVoiceMessageSent, this::onVoiceSendError);
        }

        void onVoiceMessageSent(Void v)
        {
            speechSynthesizer.speak(R.string.voice_recognition_sent, 1)
                             .observeOn(AndroidSchedulers.mainThread())
                             .doOnCompleted(this::logVoiceMessageSent)
                             .subscribe(Actions.empty(), RxActions.logError("Error in speak. sent"));
        }

        void logVoiceMessageSent()
        {
            MessageType messageType = fromVoiceSearch ? MessageType.TEXT_BY_VOICE_FROM_VOICE_SEARCH : MessageType.TEXT_BY_VOICE;
            // Length is taken from the formatted text that was sent.
            trackMessageSent(messageType, this.recognizedText.length());
        }

        void onVoiceSendError(Throwable throwable)
        {
            Timber.e(throwable);
            closeContacts(false);
        }

        private void handleVoiceCommandError(String text)
        {
            // Skipped while the recognizer is still listening. Example: a first error gives
            // retryCount 1 and reads the message back again through repeatConfirmation; a second
            // gives 2, speaks the error prompt, and resetAfterError clears the view and the count.
            // These two chains react to the value speak emits, not to its completion.
            if (hasView() && !speechRecognizer.isRecognizing()) {
                retryCount++;
                if (retryCount < SPEECH_RECOGNITION_MAX_RETRY) {
                    // repeat action
                    speechSynthesizer.speak(R.string.voice_recognition_repeat, 1)
                                .compose(RxLifecycleAndroid.bindView(getView()))
                                .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(v -> repeatConfirmation(text, v), e -> Timber.w(e, "Error in speak. doVoiceCommandErrorHandling repeat"));
                } else {
                    speechSynthesizer.speak(R.string.voice_recognition_error, 1)
                                .compose(RxLifecycleAndroid.bindView(getView()))
                                .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(this::resetAfterError, RxActions.logError("Error in speak. doVoiceCommandErrorHandling end"));
                }
            }
        }

        /**
         * The Boolean emitted by speak is ignored.
         */
        void repeatConfirmation(String text, Boolean nonsense)
        {
            confirmSpeechRecognition(text);
        }

        void resetAfterError(Boolean nonsense)
        {
            setViewState(ActionView.State.NONE);
            retryCount = 0;
        }

        public void trackRecognitionStarted()
        {
            analyticsManager.trackSpeechRecognitionStarted();
        }

        public void trackRecognitionResult()
        {
            analyticsManager.trackSpeechRecognitionResult();
        }

        public void trackConfirmStarted()
        {
            analyticsManager.trackSpeechConfirmStarted();
        }

        public void trackConfirmation(boolean verified)
        {
            // Reports errorCode as its ErrorType name, so the code left by the last failure or
            // reset is what gets recorded.
            analyticsManager.trackSpeechConfirmation(verified, SpeechRecognizer.ErrorType.fromCode(this.errorCode).toString());
        }

        public void trackRecognitionError(String messageType)
        {
            analyticsManager.trackSpeechCommandError(messageType, SpeechRecognizer.ErrorType.fromCode(this.errorCode).toString());
        }

        public void trackCommandResult(boolean valid)
        {
            analyticsManager.trackSpeechCommandResult(valid);
        }
    }

    /**
     * Chooses the entry animation for the action screen from the class of the screen being left;
     * destination and direction play no part.
     */
    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory
    {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(ContactsToActionTransition contactToActionTransition, VoiceSearchResultToActionTransition voiceSearchResultToActionTransition)
        {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ContactsScreen.class, contactToActionTransition);
            map.put(ContactVoiceSearchResultScreen.class, voiceSearchResultToActionTransition);
            // The call and message ContactsScreen classes share the same contacts transition.
            map.put(com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen.class, contactToActionTransition);
            this.transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path origin, Path destination, Flow.Direction direction)
        {
            // Lookup uses the exact runtime class of origin, so a subclass or any other origin
            // gets null.
            return transitions.get(origin.getClass());
        }
    }
}
