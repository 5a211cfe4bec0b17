/*
 * Defines a navigable screen that shows the contacts a voice command matched and then either
 * places a call or runs a spoken message dialogue for the chosen contact. The screen carries its
 * contact list through a Parcel and exposes it to Dagger through its inner Module. When the
 * Presenter loads, it replaces that list with the one in the hosting activity's intent. A message
 * runs through a prompt, recognition of the text, a spoken confirmation, a yes/no/cancel answer,
 * the send and an announcement, then the screen closes. Failures retry once, sharing retryCount,
 * recognizedText and recognitionSubscription across callbacks.
 */
package com.velvivia.drivemode.contact.ui.screen.call.v1;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.DirectCallActivity;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.call.v1.DirectCallView;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.squareup.phrase.Phrase;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.path.Path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * As a flow Path and a Parcelable, the screen travels in navigation history carrying only its
 * contact list.
 */
public class DirectCallScreen extends Path implements Screen, Parcelable
{

    /**
     * Bundle keys shared by restoreState and onSave; both must use the same keys for a saved list
     * and position to come back.
     */
    private static final String CONTACT_USERS_STATE = "contact_users";
    private static final String POSITION_STATE = "position";

    /**
     * The creator routes through the Parcel constructor, which reads back only the contact list
     * that writeToParcel wrote.
     */
    public static final Creator<DirectCallScreen> CREATOR = new Creator<DirectCallScreen>()
    {
        @Override public DirectCallScreen createFromParcel(final Parcel in) {return new DirectCallScreen(in);}

        @Override public DirectCallScreen[] newArray(final int size) {return new DirectCallScreen[size];}
    };

    /**
     * Null when the no-argument constructor is used; this is the list Module.getContactUsers hands
     * to the graph.
     */
    private ArrayList<ContactUser> mContactUsers;

    public DirectCallScreen(){}

    protected DirectCallScreen(final Parcel in)
    {
        // Must read exactly what writeToParcel writes, a typed list of ContactUser, or
        // unparcelling falls out of step.
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
    }

    @Override public int getLayoutId()
    {
        return R.layout.screen_v1_direct_call;
    }

    @Override public Class<?> getModuleClass()
    {
        return Module.class;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeTypedList(mContactUsers);
    }

    /**
     * The class is non-static so getContactUsers can read this screen's mContactUsers; complete =
     * false lets the other dependencies of DirectCallView and ContactsGallery be resolved outside
     * this module.
     */
    @dagger.Module(complete = false, injects =
            {
                    DirectCallView.class,
                    ContactsGallery.class
            })
    public class Module
    {
        @Provides
        ArrayList<ContactUser> getContactUsers()
        {
            // Returns the field itself rather than a copy.
            return mContactUsers;
        }
    }

    public static class Presenter extends ViewPresenter<DirectCallView>
    {
        private CompositeSubscription subscriptions = new CompositeSubscription();
        /**
         * Holds the active recognizer subscription. Once a CompositeSubscription is unsubscribed,
         * it unsubscribes anything added to it, so both start methods first swap in a fresh one.
         */
        private CompositeSubscription recognitionSubscription = new CompositeSubscription();
        private Activity activity;
        private ArrayList<ContactUser> contactUsers;
        private final PhoneAppManager phoneAppManager;
        private final AnalyticsManager analyticsManager;
        private final OverlayServiceFacade overlayServiceFacade;
        private final FeedbackManager feedbackManager;
        private final SpeechRecognizer speechRecognizer;
        private final SpeechSynthesizer speechSynthesizer;
        private final MessengerContainer messengerContainer;
        private final MediaStreamManager mediaStreamManager;

        @Inject
        VoiceCommandDictionary voiceCommandDictionary;
        /**
         * Normalized text of the last recognized message; stopSpeechRecognition clears it, and
         * sendVoiceMessage does nothing while it is null.
         */
        private String recognizedText;
        /**
         * Read from the intent in onLoad; it selects calling or messaging in startDirectAction and
         * handleContact.
         */
        private VoiceCommandDictionary.CommandType commandType;
        /**
         * Counts consecutive failures within one step; reaching 2 ends the flow, so the user gets
         * exactly one retry.
         */
        private int retryCount;
        /**
         * Gallery index passed to the view on refresh; it survives recreation through onSave and
         * restoreState.
         */
        private int position = 0;
        /**
         * Last recognizer error code; reset to 0 when a new recognition or confirmation starts.
         */
        private int errorType;

        @Inject
        Presenter(final Activity activity,
                  final ArrayList<ContactUser> contactUsers,
                  final PhoneAppManager phoneAppManager,
                  final AnalyticsManager analyticsManager,
                  final OverlayServiceFacade overlayServiceFacade,
                  final FeedbackManager feedbackManager,
                  final SpeechRecognizer speechRecognizer,
                  final SpeechSynthesizer speechSynthesizer,
                  final MessengerContainer messengerContainer,
                  final MediaStreamManager mediaStreamManager)
        {
            this.activity = activity;
            this.contactUsers = contactUsers;
            this.phoneAppManager = phoneAppManager;
            this.analyticsManager = analyticsManager;
            this.overlayServiceFacade = overlayServiceFacade;
            this.feedbackManager = feedbackManager;
            this.speechRecognizer = speechRecognizer;
            this.speechSynthesizer = speechSynthesizer;
            this.messengerContainer = messengerContainer;
            this.mediaStreamManager = mediaStreamManager;
        }

        @Override
        protected void onLoad(final Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            ThreadUtils.checkMainThread();
            if (hasView())
            {
                Intent intent = activity.getIntent();
                if (intent != null)
                {
                    // Overwrites the injected list with the intent's list; if the extra is absent
                    // this becomes null and no refresh is scheduled.
                    contactUsers = intent.getParcelableArrayListExtra("contact_list_key");
                    // Enum valueOf throws if the extra is missing or does not name a CommandType.
                    commandType = VoiceCommandDictionary.CommandType.valueOf(intent.getStringExtra("command_type_key"));
                    // Runs after the intent is read, so a saved list and position take precedence
                    // over the intent's on recreation.
                    restoreState(savedInstanceState);
                    if (contactUsers != null)
                    {
                        // Deferred to a later main-thread message instead of filling the gallery
                        // inside onLoad.
                        getView().post(() -> refreshView());
                    }
                    // Claims the music stream for the screen's lifetime; dropView releases it.
                    mediaStreamManager.requestStream(AudioManager.STREAM_MUSIC);
                }
            }
        }

        void refreshView()
        {
            if (hasView())
            {
                getView().showContactUsers(contactUsers, position);
                startDirectAction();
            }
        }

        public void startDirectAction()
        {
            // Acts automatically only when exactly one contact matched; with zero or several
            // contacts nothing starts here.
            if (contactUsers.size() == 1)
            {
                if (commandType == VoiceCommandDictionary.CommandType.CALL_DIRECTLY)
                {
                    getView().startCall();
                }
                else if (commandType == VoiceCommandDictionary.CommandType.MESSAGE_DIRECTLY)
                {
                    handleFirstContact();
                }
            }
        }

        public boolean isMessageMode()
        {
            return commandType == VoiceCommandDictionary.CommandType.MESSAGE_DIRECTLY;
        }

        public void handleFirstContact()
        {
            // Does nothing for a null or empty list; otherwise the first contact is used.
            if (contactUsers != null && !contactUsers.isEmpty())
            {
                handleContact(contactUsers.get(0));
            }
        }

        public void handleContact(ContactUser user)
        {
            // Command types other than the two handled fall through to default and do nothing.
            switch (commandType)
            {
            case CALL_DIRECTLY:
                callContact(user);
                break;
            case MESSAGE_DIRECTLY:
                // Shows the contact before prompting; sendMessage later reads the recipient back
                // from the view with getSelectedContactUser.
                getView().setContactUserInfo(user);
                startVoiceMessageInput();
                break;
            default:
                break;
            }
        }

        private void showState(DirectCallView.State state)
        {
            if (hasView())
            {
                getView().setState(state);
            }
        }

        public void startVoiceMessageInput()
        {
            if (hasView())
            {
                // The prompt is bound to the view, so it stops if the view detaches. Completion
                // and error both move the view to the listening state, so a failed prompt still
                // lets the user speak.
                speechSynthesizer.speak(R.string.voice_recognition_say_your_message)
                                 .compose(RxLifecycleAndroid.bindView(getView()))
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(Actions.empty(), e -> onVoiceMessagePromptError(e), () -> onVoiceMessagePromptDone());
            }
        }

        void onVoiceMessagePromptError(Throwable e)
        {
            showState(DirectCallView.State.VOICE_RECOGNITION);
        }

        void onVoiceMessagePromptDone()
        {
            showState(DirectCallView.State.VOICE_RECOGNITION);
        }

        public void stopSpeechRecognition()
        {
            if (hasView())
            {
                // Stops any prompt, cancels the active recognition and clears recognizedText, so
                // sendVoiceMessage stays inert until new text arrives.
                speechSynthesizer.stop();
                recognitionSubscription.unsubscribe();
                recognizedText = null;
                showState(DirectCallView.State.NONE);
            }
        }

        public void startSpeechRecognition()
        {
            if (hasView())
            {
                errorType = 0;
                if(recognitionSubscription.isUnsubscribed()) {
                    recognitionSubscription = new CompositeSubscription();
                }
                // Results go to onSpeechRecognized and failures to onSpeechRecognitionError;
                // unlike the spoken prompts, this chain has no observeOn, so the callbacks run on
                // whatever thread the recognizer emits from.
                recognitionSubscription.add(speechRecognizer.recognize(SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE, SpeechRecognizer.Step.MESSAGE_TEXT)
                                                            .subscribe(possibleMessages -> onSpeechRecognized(possibleMessages),
                                                                       e -> onSpeechRecognitionError(e)));
            }
        }

        void onSpeechRecognized(List<String> possibleMessages)
        {
            // Only the top candidate is used; the displayed and sent text is normalized, while the
            // confirmation speaks the raw candidate; an empty list would throw here.
            recognizedText = StringUtils.normalizeText(possibleMessages.get(0));
            getView().setSpeechRecognitionResultText(recognizedText);
            showState(DirectCallView.State.VOICE_RECOGNITION_RESULT);
            confirmSpeechRecognition(possibleMessages.get(0));
            // Reset after a success, so a later failure in the confirm step gets its own retry.
            retryCount = 0;
        }


        void onSpeechRecognitionError(Throwable e)
        {
            // Defaults to an unknown error with errorTime -1 unless the exception carries its own
            // code and time.
            errorType = SpeechRecognizer.ErrorType.ERROR_UNKNOWN.getCode();
            long errorTime = -1;
            if (e instanceof SpeechRecognizerException)
            {
                errorType = ((SpeechRecognizerException) e).getErrorCode();
                errorTime = ((SpeechRecognizerException) e).getErrorTime();
            }
            // Every failure is reported, including ones that go on to a retry.
            analyticsManager.trackSpeechRecognitionError(SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE.toString(), SpeechRecognizer.Step.MESSAGE_TEXT.toString(),
                               SpeechRecognizer.ErrorType.fromCode(errorType).toString(), errorTime, "sms");
            // one retry before giving up
            if (++retryCount < 2)
            {
                // With retryCount at 0, the first failure makes it 1, so the repeat prompt plays
                // and recognition restarts when it completes; a second failure makes it 2 and
                // takes the error branch.
                speechSynthesizer.speakWithMode(R.string.voice_recognition_repeat, 1)
                                 .compose(RxLifecycleAndroid.bindView(getView()))
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnCompleted(() -> startSpeechRecognition())
                                 .subscribe(Actions.empty(),
                                            RxActions.logError("Error in speak. startMessageInputRecognition repeat"));
            }
            else
            {
                // After the error prompt, resetMessageInput returns the view to NONE and zeroes
                // the counter so a new attempt starts fresh.
                speechSynthesizer.speakWithMode(R.string.voice_recognition_error, 1)
                                 .compose(RxLifecycleAndroid.bindView(getView()))
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnCompleted(() -> resetMessageInput())
                                 .subscribe(Actions.empty(),
                                            RxActions.logError("Error in speak. startMessageInputRecognition end"));
            }
        }

        void resetMessageInput()
        {
            showState(DirectCallView.State.NONE);
            retryCount = 0;
        }

        public void confirmSpeechRecognition(String messageText)
        {
            if (hasView())
            {
                errorType = 0;
                // The raw text is converted for speech inside the confirm phrase. Listening for
                // the answer starts only when the phrase completes; a speaking error is logged and
                // no listening starts.
                speechSynthesizer.speakText(Phrase.from(getView(), R.string.voice_recognition_confirm)
                                          .put("text", StringUtils.toSpeechText(messageText))
                                          .format()
                                          .toString())
                                 .compose(RxLifecycleAndroid.bindView(getView()))
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnCompleted(() -> onConfirmPromptDone(messageText))
                                 .subscribe(Actions.empty(), RxActions.logError("Error in speak. speechRecognitionConfirm"));
            }
        }

        void onConfirmPromptDone(String messageText)
        {
            listenForConfirmation(messageText);
        }

        public void listenForConfirmation(String messageText)
        {
            if (hasView())
            {
                if(recognitionSubscription.isUnsubscribed()) {
                    recognitionSubscription = new CompositeSubscription();
                }
                recognitionSubscription.add(speechRecognizer.recognize(SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE, SpeechRecognizer.Step.CONFIRM)
                                                            .subscribe(possibleCommands -> handleConfirmation(messageText,
                                                                                                              possibleCommands),
                                                                       e -> onConfirmationError(messageText, e)));
            }
        }

        void handleConfirmation(String messageText, List<String> possibleCommands)
        {
            // YES is checked first, so candidates that match several words count as yes.
            if (voiceCommandDictionary.matches(possibleCommands, VoiceCommandDictionary.CommandType.YES))
            {
                retryCount = 0;
                sendVoiceMessage();
            }
            else if (voiceCommandDictionary.matches(possibleCommands, VoiceCommandDictionary.CommandType.NO))
            {
                retryCount = 0;
                // NO zeroes the counter and goes back to the spoken prompt for a new message.
                startVoiceMessageInput();
            }
            else if (voiceCommandDictionary.matches(possibleCommands, VoiceCommandDictionary.CommandType.CANCEL))
            {
                // CANCEL closes the screen reporting success, leaving retryCount untouched.
                closeView(true);
            }
            else
            {
                // Anything else counts as a failed attempt and goes through the shared retry
                // logic.
                errorType = SpeechRecognizer.ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                handleVoiceCommandError(messageText);
            }
        }

        void onConfirmationError(String messageText, Throwable e)
        {
            long errorTime = -1;
            // Same defaults as onSpeechRecognitionError, but the error is kept as the enum rather
            // than a code.
            SpeechRecognizer.ErrorType error = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
            if (e instanceof SpeechRecognizerException)
            {
                errorTime = ((SpeechRecognizerException) e).getErrorTime();
                error = SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException) e).getErrorCode());
            }
            analyticsManager.trackSpeechRecognitionError(SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE.toString(), SpeechRecognizer.Step.CONFIRM.toString(),
                               error.toString(), errorTime, "sms");
            handleVoiceCommandError(messageText);
        }

        public void sendVoiceMessage()
        {
            // Does nothing without recognized text, for instance after stopSpeechRecognition
            // cleared it.
            if (recognizedText != null)
            {
                speechSynthesizer.stop();
                // Unlike the earlier prompts, this chain and those after it are not bound to the
                // view's lifecycle.
                speechSynthesizer.speakWithMode(R.string.voice_recognition_sending, 1)
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnCompleted(() -> sendMessage())
                                 .subscribe(Actions.empty(),
                                            RxActions.logError("Error in speak. voiceRecognitionConfirmSend sending"));
            }
        }

        void sendMessage()
        {
            // Sends to the contact currently selected in the view, using the stored
            // recognizedText.
            messengerContainer.sendMessage(getView().getSelectedContactUser(), recognizedText)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(res -> onMessageSent(res), e -> onSendError(e));
        }

        void onMessageSent(Void res)
        {
            speechSynthesizer.speakWithMode(R.string.voice_recognition_sent, 1)
                             .observeOn(AndroidSchedulers.mainThread())
                             .doOnCompleted(() -> onSentPromptDone())
                             .subscribe(Actions.empty(), RxActions.logError("Error in speak. sent"));
        }

        void onSentPromptDone()
        {
            // Reports the character length of the sent text along with the message type.
            trackAndFinishMessage(MessageType.TEXT_BY_VOICE_FROM_VOICE_COMMAND, recognizedText.length());
        }

        void onSendError(Throwable t)
        {
            // Logs the failure and closes, reporting failure; no spoken feedback is given.
            Timber.e(t);
            closeView(false);
        }

        private void handleVoiceCommandError(String messageText)
        {
            // Skips error handling when no view is attached or the recognizer is still listening.
            if(hasView() && !speechRecognizer.isRecognizing()) {
                // Shares retryCount with the message step. Starting from 0, the first failure
                // plays the repeat prompt and re-runs the confirmation. The second plays the error
                // prompt and ends in onCallFinished.
                if (++retryCount < 2)
                {
                    speechSynthesizer.speakWithMode(R.string.voice_recognition_repeat, 1)
                                     .compose(RxLifecycleAndroid.bindView(getView()))
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(read -> retryConfirmation(messageText, read),
                                                e -> Timber.w(e, "Error in speak. doVoiceCommandErrorHandling repeat"));
                }
                else
                {
                    speechSynthesizer.speakWithMode(R.string.voice_recognition_error, 1)
                                     .compose(RxLifecycleAndroid.bindView(getView()))
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(read -> onCallFinished(read),
                                                RxActions.logError("Error in speak. doVoiceCommandErrorHandling end"));
                }
            }
        }

        void retryConfirmation(String messageText, Boolean read)
        {
            confirmSpeechRecognition(messageText);
        }

        void onCallFinished(Boolean read)
        {
            showState(DirectCallView.State.NONE);
            // Closes only when exactly one contact was offered; otherwise the view stays open in
            // the NONE state.
            if (contactUsers.size() == 1)
            {
                closeView(false);
            }
            retryCount = 0;
        }

        private void trackAndFinishMessage(MessageType messageType, int messageLength)
        {
            ThreadUtils.checkMainThread();
            if (hasView())
            {
                // A null type is reported as NONE.
                MessageType messageTypeToReport = messageType == null ? MessageType.NONE : messageType;

                analyticsManager.trackMessageSent(false,
                                   messageTypeToReport.toString(),
                                   activity.getResources().getString(R.string.analytics_sms_package_name),
                                   messageLength);
                closeView(false);
            }
        }

        public void callContact(ContactUser selectedContactUser)
        {
            ThreadUtils.checkMainThread();
            if (hasView())
            {
                String phoneNumber = selectedContactUser.getPhoneNumber();
                int errorMessage = 0;
                // The direct phone app path is used unless CALL_WITH_ANY_APP is enabled, and
                // DEMOMODE forces the direct path even then. A call returns 0 on success;
                // otherwise it returns an error code that is compared with a string resource and
                // later shown as feedback.
                if (!Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP) || Experiments.isEnabled(Experiments.Experiment.DEMOMODE))
                {
                    errorMessage = phoneAppManager.call(phoneNumber);
                    if (errorMessage == 0)
                    {
                        analyticsManager.trackCall(phoneNumber, "voice_command");
                        // Only the direct path tracks the call, shows the call overlay and closes
                        // as successful; the any-app paths close as unsuccessful.
                        overlayServiceFacade.showCallOverlay(selectedContactUser);
                        closeView(true);
                    }
                    else if (errorMessage == R.string.voice_narration_call_failed_no_signal)
                    {
                        // A no-signal failure falls back to calling with any app; if that also
                        // fails, its code replaces the first.
                        errorMessage = phoneAppManager.callWithAnyApp(phoneNumber);
                        if (errorMessage == 0)
                        {
                            closeView(false);
                        }
                    }
                }
                else
                {
                    errorMessage = phoneAppManager.callWithAnyApp(phoneNumber);
                    if (errorMessage == 0)
                    {
                        closeView(false);
                    }
                }
                // Nonzero here when the last call attempt failed, including a failed fallback
                // after no signal.
                if (errorMessage != 0)
                {
                    feedbackManager.showFeedback(errorMessage, true);
                }
            }
        }

        private void restoreState(Bundle savedInstanceState)
        {
            // Restores only when the list key is present, and reads the position alongside it so
            // both come back together.
            if (savedInstanceState != null && savedInstanceState.containsKey(CONTACT_USERS_STATE))
            {
                contactUsers = savedInstanceState.getParcelableArrayList(CONTACT_USERS_STATE);
                position = savedInstanceState.getInt(POSITION_STATE);
            }
        }

        @Override
        protected void onSave(final Bundle outState)
        {
            ThreadUtils.checkMainThread();
            super.onSave(outState);
            // Writes nothing once the view is gone.
            if (hasView())
            {
                outState.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                outState.putInt(POSITION_STATE, position);
            }
        }

        public void setPosition(final int position)
        {
            ThreadUtils.checkMainThread();
            // Ignored while no view is attached.
            if (hasView())
            {
                this.position = position;
            }
        }

        @Override
        public void dropView(final DirectCallView view)
        {
            ThreadUtils.checkMainThread();
            // Releases the stream claimed in onLoad and cancels the subscriptions. It then calls
            // stopSpeechRecognition before super.dropView, because that method checks hasView,
            // which still holds at this point.
            mediaStreamManager.releaseStream();
            subscriptions.unsubscribe();
            recognitionSubscription.unsubscribe();
            stopSpeechRecognition();
            activity = null;
            super.dropView(view);
        }

        public void closeView(boolean completedSuccessfully)
        {
            ThreadUtils.checkMainThread();
            if (hasView())
            {
                // Closes the view, then tells a hosting DirectCallActivity whether the action
                // succeeded; any other host activity is not notified.
                getView().close();
                if (activity instanceof DirectCallActivity)
                {
                    ((DirectCallActivity) activity).finishDirectAction(completedSuccessfully);
                }
            }
        }

        public void trackCommandStart()
        {
            // Relies on onLoad having set commandType; name() on null would throw.
            analyticsManager.trackVoiceCommandStart(commandType.name());
        }

        public void trackCommandEnd()
        {
            analyticsManager.trackVoiceCommandEnd(commandType.name());
        }

    }

}
