/*
 * Defines a Flow path for a screen that calls or texts one of a list of contacts by voice, carries
 * that list through a Parcel, and exposes it to Dagger through an inner module. The Mortar
 * presenter reads the contacts and command type from the host activity's intent and hands them to
 * the view. It then drives either a call through PhoneAppManager or a spoken message flow: prompt,
 * listen for the text, read it back, listen for yes/no/cancel, then send. Speech steps are chained
 * through RxJava completions. errorCount is shared by the listening and confirming steps, so two
 * failures in a row end the attempt.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.RecognizerEngineRouter;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer.ErrorType;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary.CommandType;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.DirectCallActivity;
import com.velvivia.drivemode.contact.ui.adapter.ContactsGalleryAdapter;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.contact.ui.view.call.DirectCallView;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.squareup.phrase.Phrase;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class DirectCallScreen extends Path implements Parcelable, Screen {

    /**
     * Rebuilds the screen through the Parcel constructor, which must read fields in the same order
     * that writeToParcel writes them.
     */
    public static final Creator<DirectCallScreen> CREATOR = new Creator<DirectCallScreen>() {
        @Override
        public DirectCallScreen createFromParcel(Parcel in) {
            return new DirectCallScreen(in);
        }

        @Override
        public DirectCallScreen[] newArray(int size) {
            return new DirectCallScreen[size];
        }
    };
    /**
     * Bundle keys shared by onSave and restoreState.
     */
    private static final String POSITION_STATE = "position";
    private static final String CONTACT_USERS_STATE = "contact_users";
    /**
     * This is null for a screen built with the no-arg constructor, and otherwise holds the list
     * read back from a Parcel. Module serves it to the graph.
     */
    private ArrayList<ContactUser> mContactUsers;

    public DirectCallScreen() {
    }

    protected DirectCallScreen(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // survives the round trip.
        mContactUsers = in.createTypedArrayList(ContactUser.CREATOR);
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_direct_call;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mContactUsers);
    }

    /**
     * Module is non-static so getContactUsers can return the enclosing screen's mContactUsers.
     * complete = false because the other dependencies of the listed injectees are not provided
     * here.
     */
    @dagger.Module(
            complete = false, injects = {
            DirectCallView.class,
            ContactsGallery.class,
            ContactsGalleryAdapter.class
    }
    )
    public class Module {

        @Provides
        ArrayList<ContactUser> getContactUsers() {
            return mContactUsers;
        }
    }

    /**
     * Owns the call or message flow for DirectCallView, holding commandType, recognizedMessage,
     * position and the retry counters. Many entry points return early unless hasView() is true,
     * because speech callbacks can arrive after the view is gone.
     */
    public static class Presenter extends ViewPresenter<DirectCallView> {

        private final PhoneAppManager phoneAppManager;
        private final AnalyticsManager analyticsManager;
        private final OverlayServiceFacade overlayServiceFacade;
        private final FeedbackManager feedbackManager;
        private final SpeechRecognizer speechRecognizer;
        private final SpeechSynthesizer speechSynthesizer;
        private final MessengerContainer messengerContainer;
        private final MediaStreamManager mediaStreamManager;
        /**
         * The inject adapter sets this field after construction, so it is still null inside the
         * constructor.
         */
        @Inject
        VoiceCommandDictionary commandDictionary;
        private CompositeDisposable speechDisposable = new CompositeDisposable();
        /**
         * Holds the active recognizer subscription for the message and confirmation steps; several
         * methods dispose it to cancel listening.
         */
        private CompositeDisposable messageDisposable = new CompositeDisposable();
        private ArrayList<ContactUser> contactUsers;
        private Activity activity;
        private String recognizedMessage;
        /**
         * Index of the contact the view shows. It is saved to and restored from the Bundle and
         * defaults to 0.
         */
        private int position = 0;
        private CommandType commandType;
        /**
         * Counts consecutive recognition failures. Reaching 2 triggers the give-up prompt, whose
         * completion resets the count to 0.
         */
        private int errorCount;
        /**
         * Last recognizer error code, read by handleMessageInputError for analytics. Each
         * listening step writes 0 to it at its start.
         */
        private int errorCode;

        @Inject
        Presenter(Activity activity,
                  ArrayList<ContactUser> contactUsers,
                  PhoneAppManager phoneAppManager,
                  AnalyticsManager analyticsManager,
                  OverlayServiceFacade overlayServiceFacade,
                  FeedbackManager feedbackManager,
                  SpeechRecognizer speechRecognizer,
                  SpeechSynthesizer speechSynthesizer,
                  MessengerContainer messengerContainer,
                  MediaStreamManager mediaStreamManager
        ) {
            // Kept until dropView clears it, and used for the intent, for resources and to finish
            // the host.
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

        /**
         * State changes are ignored while no view is attached, since asynchronous speech callbacks
         * can land after dropView.
         */
        private void updateState(DirectCallView.State state) {
            if (hasView()) {
                getView().setState(state);
            }
        }

        private void trackMessageResult(MessageType messageType, int length) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // A null type is logged as MessageType.NONE, so toString below cannot fail.
                if (messageType == null) {
                    messageType = MessageType.NONE;
                }
                analyticsManager.logFlagWithDetail(false,
                        messageType.toString(), activity.getResources().getString(R.string.analytics_sms_package_name), length);
                // Logging is the last step of a sent message, so the screen is closed right after
                // it.
                closeScreen(false);
            }
        }

        private void restoreState(Bundle saved) {
            // Saved values override what onLoad just read from the intent. getInt falls back to 0
            // when no position was saved.
            if (saved != null) {
                contactUsers = saved.getParcelableArrayList(CONTACT_USERS_STATE);
                position = saved.getInt(POSITION_STATE);
            }
        }

        private void retryVoiceCommand(final String confirmText) {
            if (hasView()) {
                // Example: a first unrecognised answer takes errorCount from 0 to 1, so the repeat
                // prompt plays and the same text is read back again. A second failure takes it to
                // 2 and the give-up branch runs.
                errorCount++;
                if (errorCount < 2) {
                    speechSynthesizer.speakWithMode(R.string.voice_recognition_repeat, 1)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignore -> {
                                confirmRecognizedText(confirmText);
                            }, RxActions.logError("Error in speak. doVoiceCommandErrorHandling repeat"));
                } else {
                    speechSynthesizer.speakWithMode(R.string.voice_recognition_error, 1)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignore -> {
                                updateState(DirectCallView.State.NONE);
                                // Only a single-contact screen closes here; with several contacts
                                // the view stays open in State.NONE.
                                if (contactUsers.size() == 1) {
                                    closeScreen(false);
                                }
                                errorCount = 0;
                            }, RxActions.logError("Error in speak. doVoiceCommandErrorHandling end"));
                }
            }
        }

        public void performDirectCommand() {
            // Only a single contact starts an action automatically; with several, nothing happens
            // until onContactSelected is called.
            if (contactUsers.size() == 1) {
                if (commandType == CommandType.CALL_DIRECTLY) {
                    // The call path starts the view's progress timer rather than calling
                    // callContact here.
                    getView().startProgressTimer();
                } else if (commandType == CommandType.MESSAGE_DIRECTLY) {
                    startWithFirstContact();
                }
            }
        }

        public void setPosition(int position) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                this.position = position;
            }
        }

        @Override
        protected void onLoad(final Bundle saved) {
            super.onLoad(saved);
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    contactUsers = intent.getParcelableArrayListExtra("contact_list_key");
                    // Enum.valueOf throws if the command_type_key extra is missing or names no
                    // CommandType, so the intent must carry a valid constant name.
                    commandType = CommandType.valueOf(intent.getStringExtra("command_type_key"));
                    restoreState(saved);

                    if (contactUsers != null) {
                        // Posted so that setting the contacts and the automatic command run on a
                        // later main-thread message, after onLoad returns. hasView is checked
                        // again because the view may be dropped before the runnable runs.
                        getView().post(() -> {
                            if (hasView()) {
                                getView().setContacts(contactUsers, position);
                                performDirectCommand();
                            }
                        });
                    }

                    // Audio focus is requested even when the intent carried no contact list;
                    // dropView abandons it.
                    mediaStreamManager.focusOn(3);
                }
            }
        }

        public void onContactSelected(ContactUser contactUser) {
            // Requires onLoad to have set commandType. Command types other than the two below do
            // nothing.
            switch (commandType) {
                case CALL_DIRECTLY:
                    callContact(contactUser);
                    break;
                case MESSAGE_DIRECTLY:
                    getView().setContactUserInfo(contactUser);
                    getView().setGoogleLogoVisibility(speechRecognizer.getEngineType() == RecognizerEngineRouter.Type.ANDROID || speechRecognizer.getEngineType() == RecognizerEngineRouter.Type.GOOGLE_CLOUD_SPEECH);
                    promptForMessage();
                    break;
            }
        }

        @Override
        public void dropView(DirectCallView view) {
            ThreadUtils.assertMainThread();
            mediaStreamManager.abandonFocus();
            // Both subscriptions are disposed before super.dropView. stopRecognition must also run
            // before it, because it does nothing once hasView is false.
            speechDisposable.dispose();
            messageDisposable.dispose();
            stopRecognition();
            // With activity null, closeScreen's instanceof check fails, so finishActivity is no
            // longer reached.
            this.activity = null;
            super.dropView(view);
        }

        public void confirmRecognizedText(String confirmText) {
            if (hasView()) {
                errorCode = 0;
                // The text is escaped before it fills the {text} slot of the confirm phrase. The
                // raw confirmText is what gets passed on to listening and retries.
                final String xmlEscaped = StringUtils.escapeXml(confirmText);
                String confirmPrompt = Phrase.from(getView(), R.string.voice_recognition_confirm)
                        .put("text", xmlEscaped)
                        .format()
                        .toString();

                speechSynthesizer.speakText(confirmPrompt)
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            listenForConfirmation(confirmText);
                        })
                        .subscribe(RxActions.ignore(), RxActions.logError("Error in speak. speechRecognitionConfirm"));
            }
        }

        public void handleSendError(Throwable throwable) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Only SMS delivery failures get spoken feedback, and the screen closes once that
                // narration completes. Any other error closes it at once.
                if (throwable instanceof SmsMessenger.SmsDeliveryException) {
                    feedbackManager.showMessage(R.string.voice_narration_message_sms_delivery_error, true);
                    speechSynthesizer.speak(R.string.voice_narration_message_sms_delivery_error)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RxActions.ignore(), RxActions.logError("Error in speaking error message"), () -> {
                                closeScreen(false);
                            });
                } else {
                    closeScreen(false);
                }
            }
        }

        public void closeScreen(boolean isSucceed) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // The progress timer started by performDirectCommand is stopped first. The host is
                // finished only when it is a DirectCallActivity.
                getView().stopProgressTimer();
                if (activity instanceof DirectCallActivity) {
                    ((DirectCallActivity) activity).finishActivity(isSucceed);
                }
            }
        }

        @Override
        protected void onSave(Bundle out) {
            ThreadUtils.assertMainThread();
            super.onSave(out);
            if (hasView()) {
                out.putParcelableArrayList(CONTACT_USERS_STATE, contactUsers);
                out.putInt(POSITION_STATE, position);
            }
        }

        public void callContact(ContactUser contactUser) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                String number = contactUser.getNumber();
                // 0 means there is no feedback message; any other value is a string resource shown
                // as a toast below.
                int messageId = 0;
                // With CALL_WITH_ANY_APP on and DEMOMODE off, only startCallActivity is tried;
                // otherwise startCall is tried first.
                if (Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP)
                        && !Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                    messageId = phoneAppManager.startCallActivity(number);
                    if (messageId == 0) closeScreen(false);

                } else {
                    messageId = phoneAppManager.startCall(number);
                    if (messageId == 0) {
                        analyticsManager.logNamedPair(number, "voice_command");
                        overlayServiceFacade.sendOutgoingContact(contactUser);
                        closeScreen(true);
                    } else if (messageId == R.string.voice_narration_call_failed_no_signal) {
                        messageId = phoneAppManager.startCallActivity(number);
                        if (messageId == 0) closeScreen(false);
                    }
                }
                if (messageId != 0) {
                    feedbackManager.showToastResource(messageId, true);
                }
            }
        }

        public void listenForConfirmation(String confirmText) {
            if (hasView()) {
                // RxJava disposes anything added to a disposed CompositeDisposable at once. So a
                // fresh one is created after stopRecognition, confirmMessage, retryMessage or
                // dropView has disposed the old one.
                if (messageDisposable.isDisposed()) {
                    messageDisposable = new CompositeDisposable();
                }
                messageDisposable.add(speechRecognizer
                        .listenForResults(SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE, SpeechRecognizer.Step.CONFIRM)
                        .subscribe(results -> {
                            // YES, then NO, then CANCEL are checked in that order, so results that
                            // match several commands resolve to the first.
                            if (commandDictionary.containsCommand(results, CommandType.YES)) {
                                errorCount = 0;
                                sendMessage();
                            } else if (commandDictionary.containsCommand(results, CommandType.NO)) {
                                errorCount = 0;
                                promptForMessage();
                            } else if (commandDictionary.containsCommand(results, CommandType.CANCEL)) {
                                closeScreen(true);
                            } else {
                                // An unrecognised answer is recorded as ERROR_NOT_IN_DICTIONARY
                                // and goes through the same retry counter as recognizer errors.
                                errorCode = ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                                retryVoiceCommand(confirmText);
                            }
                        }, error -> {
                            long recordingTime = -1;
                            ErrorType codeAsEnum = ErrorType.ERROR_UNKNOWN;
                            if (error instanceof SpeechRecognizerException) {
                                recordingTime = ((SpeechRecognizerException) error).getRecordingTime();
                                // This local errorCode shadows the field, so recognizer errors in
                                // the confirmation step leave the field unchanged.
                                int errorCode = ((SpeechRecognizerException) error).getErrorCode();
                                codeAsEnum = ErrorType.fromCode(errorCode);
                            }
                            analyticsManager.logNamedTimedEvent(
                                    SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE.toString(),
                                    SpeechRecognizer.Step.CONFIRM.toString(),
                                    codeAsEnum.toString(),
                                    recordingTime,
                                    "sms");
                            retryVoiceCommand(confirmText);
                        }));
            }
        }

        public boolean isMessageMode() {
            return commandType == CommandType.MESSAGE_DIRECTLY;
        }

        public void startWithFirstContact() {
            if (contactUsers != null && !contactUsers.isEmpty()) {
                onContactSelected(contactUsers.get(0));
            }
        }

        public void promptForMessage() {
            if (hasView()) {
                speechSynthesizer.speak(R.string.voice_recognition_say_your_message)
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.ignore(), error -> {
                            updateState(DirectCallView.State.VOICE_RECOGNITION);
                        }, () -> {
                            updateState(DirectCallView.State.VOICE_RECOGNITION);
                        });
            }
        }

        public void stopRecognition() {
            if (hasView()) {
                speechSynthesizer.stop();
                messageDisposable.dispose();
                // Clearing recognizedMessage makes a later sendMessage do nothing until new text
                // is recognized.
                recognizedMessage = null;
                updateState(DirectCallView.State.NONE);
            }
        }

        public void startMessageInput() {
            if (hasView()) {
                errorCode = 0;
                if (messageDisposable.isDisposed()) {
                    messageDisposable = new CompositeDisposable();
                }
                messageDisposable.add(speechRecognizer.listenForResults(SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE, SpeechRecognizer.Step.MESSAGE_TEXT)
                        .subscribe(results -> {
                            // Only the top result is used. It is capitalized for display, but the
                            // uncapitalized text is what gets read back for confirmation.
                            recognizedMessage = StringUtils.capitalizeFirstLetter(results.get(0));
                            getView().setSpeechRecognitionResultText(recognizedMessage);
                            updateState(DirectCallView.State.VOICE_RECOGNITION_RESULT);
                            confirmRecognizedText(results.get(0));
                            // Reset after confirmation has been scheduled, so failures in the
                            // confirmation step count from zero.
                            errorCount = 0;

                        }, this::handleMessageInputError));
            }
        }

        /**
         * Example: a first failure takes errorCount from 0 to 1, plays the repeat prompt and
         * restarts startMessageInput when it completes. A second failure reaches 2, plays the
         * error prompt, sets State.NONE and resets the count. A recognizer exception supplies its
         * own code and recording time; any other error is logged as ERROR_UNKNOWN with time -1.
         */
        final void handleMessageInputError(Throwable error) throws Exception {
            errorCode = ErrorType.ERROR_UNKNOWN.getCode();
            long recordingTime = -1;
            if (error instanceof SpeechRecognizerException) {
                errorCode = ((SpeechRecognizerException) error).getErrorCode();
                recordingTime = ((SpeechRecognizerException) error).getRecordingTime();
            }

            analyticsManager.logNamedTimedEvent(
                    SpeechRecognizer.FlowType.DIRECT_VOICE_MESSAGE.toString(),
                    SpeechRecognizer.Step.MESSAGE_TEXT.toString(),
                    ErrorType.fromCode(errorCode).toString(),
                    recordingTime,
                    "sms");

            errorCount++;

            if (errorCount < 2) {
                speechSynthesizer.speakWithMode(R.string.voice_recognition_repeat, 1)
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::startMessageInput)
                        .subscribe(RxActions.ignore(), RxActions.logError("Error in speak. startMessageInputRecognition repeat"));
            } else {
                speechSynthesizer.speakWithMode(R.string.voice_recognition_error, 1)
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            updateState(DirectCallView.State.NONE);
                            errorCount = 0;
                        })
                        .subscribe(RxActions.ignore(), RxActions.logError("Error in speak. startMessageInputRecognition end"));
            }
        }

        public void confirmMessage() {
            // Disposing first stops any pending confirmation listener, so its answer cannot start
            // a second send or prompt.
            messageDisposable.dispose();
            errorCount = 0;
            sendMessage();
        }

        public void retryMessage() {
            messageDisposable.dispose();
            errorCount = 0;
            promptForMessage();
        }

        public void sendMessage() {
            if (recognizedMessage != null) {
                speechSynthesizer.stop();
                speechSynthesizer.speakWithMode(R.string.voice_recognition_sending, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            // The message goes to the contact the view has selected when the
                            // sending notice finishes, and only if the view is still attached
                            // then.
                            if (hasView()) {
                                messengerContainer.sendOutgoing(new OutgoingMessage(
                                                getView().getSelectedContactUser(),
                                                recognizedMessage,
                                                OutgoingMessage.Type.OUTGOING)
                                )
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(() -> {
                                            speechSynthesizer.speakWithMode(R.string.voice_recognition_sent, 1)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .doOnComplete(() -> trackMessageResult(MessageType.TEXT_BY_VOICE_FROM_VOICE_COMMAND, recognizedMessage.length()))
                                                    .subscribe(RxActions.ignore(), RxActions.logError("Error in speak. sent"));
                                        }, error -> {
                                            // The error is logged before handleSendError decides
                                            // whether to narrate it.
                                            Timber.e(error);
                                            handleSendError(error);
                                        });
                            }
                        })
                        .subscribe(RxActions.ignore(), RxActions.logError("Error in speak. voiceRecognitionConfirmSend sending"));
            }
        }

        public void logCommandStarted() {
            // Uses commandType.name(), so this must be called after onLoad has set the command
            // type.
            analyticsManager.logDirectCommandStarted(commandType.name());
        }

        public void logCommandEnded() {
            analyticsManager.logDirectCommandEnded(commandType.name());
        }
    }
}
