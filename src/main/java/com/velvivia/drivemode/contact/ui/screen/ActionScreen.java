/*
 * Defines a Flow screen that shows call or message actions for one contact, along with the
 * presenter and transition factory behind it. ActionScreen carries the contact, a CALL or MESSAGE
 * type and a voice-search flag, and its inner Module hands these to Dagger for the presenter and
 * view. For voice messages the presenter runs a chain: startMessageInput prompts,
 * startMessageInputRecognition captures speech into speechText, confirmSpeechRecognition reads the
 * text back, and startSpeechConfirmation listens for yes, no or cancel, ending in sendVoiceMessage
 * or a new prompt. Preset texts and location shares go through sendMessage instead. The sending
 * flag and errorCount are shared across these asynchronous callbacks to block overlapping sends
 * and to allow one repeat before giving up.
 */
package com.velvivia.drivemode.contact.ui.screen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ConnectivityManagerUtils;
import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.TelephonyUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.RecognizerEngineRouter;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity;
import com.velvivia.drivemode.contact.ui.ScreenType;
import com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper;
import com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen;
import com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition;
import com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition;
import com.velvivia.drivemode.contact.ui.view.ActionView;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.model.PresetTextsManager;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.datasource.url.entity.LongUrl;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.squareup.phrase.Phrase;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Extends Path so Flow can navigate to it. Implements Parcelable so Flow history can store it, and
 * TransitionHolder so the container can ask which transition animates entry into it.
 */
public class ActionScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Read by the inner Module's providers, so these are the values the presenter and ActionView
     * get injected with.
     */
    private final ContactUser mContactUser;
    private final ScreenType mType;

    private boolean mFromVoiceSearchScreen = false;

    /**
     * Reads fields in the same order writeToParcel writes them: the contact first, then the
     * serialized type.
     */
    protected ActionScreen(Parcel in) {
        mContactUser = in.readParcelable(ContactUser.class.getClassLoader());
        mType = (ScreenType) in.readSerializable();
    }

    protected ActionScreen(ContactUser contactUser, ScreenType type, boolean fromVoiceSearch) {
        mContactUser = contactUser;
        mType = type;
        mFromVoiceSearchScreen = fromVoiceSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mContactUser, flags);
        dest.writeSerializable(mType);
    }

    /**
     * Android's Parcelable contract requires this public static field to be named CREATOR.
     */
    public static final Parcelable.Creator<ActionScreen> CREATOR = new Parcelable.Creator<ActionScreen>() {
        public ActionScreen createFromParcel(Parcel in) {
            return new ActionScreen(in);
        }

        public ActionScreen[] newArray(int size) {
            return new ActionScreen[size];
        }
    };

    /**
     * The two public factories fix the type to CALL or MESSAGE; only the fromVoiceSearch flag
     * varies.
     */
    public static ActionScreen forCall(ContactUser contactUser, boolean fromVoiceSearch) {
        return new ActionScreen(contactUser, ScreenType.CALL, fromVoiceSearch);
    }

    public static ActionScreen forMessage(ContactUser contactUser, boolean fromVoiceSearch) {
        return new ActionScreen(contactUser, ScreenType.MESSAGE, fromVoiceSearch);
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_contacts_action;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    /**
     * The Module is a non-static inner class, so its providers read this particular screen's
     * fields. complete = false is needed because the presenter and view also need bindings this
     * module does not provide, and those must come from an enclosing graph.
     */
    @dagger.Module(injects = {
            ActionView.class,
            TransitionFactory.class
    }, complete = false)
    public class Module {
        @Provides
        ContactUser provideContactUser() {
            return mContactUser;
        }

        @Provides
        ScreenType provideType() {
            return mType;
        }

        // Returns a primitive boolean that Dagger registers under the java.lang.Boolean key.
        @Provides
        boolean providesFromVoiceSearchScreen() {
            return mFromVoiceSearchScreen;
        }
    }

    /**
     * Presenter for ActionView, built by Dagger with the screen's contact, type and flag. Most
     * public methods check hasView() first, so calls that arrive after dropView are ignored.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<
            ActionView> {

        /**
         * Not final because dropView clears it to null when the view goes away.
         */
        private Activity activity;

        private final OverlayServiceFacade overlayServiceFacade;
        private final PhoneAppManager phoneAppManager;
        private final ContactUser contactUser;
        private final ScreenType screenType;
        private final MessengerContainer messengerContainer;
        private final PresetTextsManager presetTextsManager;
        private final AnalyticsManager analyticsManager;
        private final TutorialFlowHistory tutorialFlowHistory;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final PackageManager packageManager;
        private final FeedbackManager feedbackManager;
        private final boolean fromVoiceSearch;

        private final MediaStreamManager mediaStreamManager;
        private final SharedLocationManager sharedLocationManager;
        private final ShortenUrlGateway shortenUrlGateway;

        /**
         * disposables holds the preset-text subscription and is cleared on dropView.
         * confirmDisposable holds the current listening subscription and is replaced once
         * disposed, since a disposed CompositeDisposable immediately disposes anything added to it
         * later.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();
        private CompositeDisposable confirmDisposable = new CompositeDisposable();

        @Inject
        VoiceCommandDictionary voiceCommandDictionary;

        /**
         * errorCount counts consecutive recognition failures and is reset to 0 on success or after
         * the second failure. errorType holds the last SpeechRecognizer.ErrorType code for
         * analytics and is reset to 0 when a new listening attempt begins.
         */
        private int errorCount = 0;
        private int errorType = 0;

        private int position;

        /**
         * Set before a send, retry or location share starts, so that confirmSend,
         * retryMessageInput, sendPresetMessage and shareLocation refuse a second request. It is
         * cleared on completion and on several error paths.
         */
        private boolean sending = false;
        /**
         * Capitalized first recognition result. sendVoiceMessage does nothing while it is null,
         * and cancelRecognition clears it.
         */
        private String speechText;

        @Inject
        PresetMessageHelper presetMessageHelper;

        @Inject
        Presenter(
                Activity activity,
                OverlayServiceFacade overlayServiceFacade,
                PhoneAppManager phoneAppManager,
                ContactUser contactUser,
                ScreenType screenType,
                MessengerContainer messengerContainer,
                PresetTextsManager presetTextsManager,
                AnalyticsManager analyticsManager,
                TutorialFlowHistory tutorialFlowHistory,
                SpeechSynthesizer speechSynthesizer,
                SpeechRecognizer speechRecognizer,
                PackageManager packageManager,
                FeedbackManager feedbackManager,
                boolean fromVoiceSearch,
                MediaStreamManager mediaStreamManager,
                SharedLocationManager sharedLocationManager,
                ShortenUrlGateway shortenUrlGateway
        ) {
            this.activity = activity;
            this.overlayServiceFacade = overlayServiceFacade;
            this.phoneAppManager = phoneAppManager;
            this.contactUser = contactUser;
            this.screenType = screenType;
            this.messengerContainer = messengerContainer;
            this.presetTextsManager = presetTextsManager;
            this.analyticsManager = analyticsManager;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.packageManager = packageManager;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.feedbackManager = feedbackManager;
            this.fromVoiceSearch = fromVoiceSearch;
            this.mediaStreamManager = mediaStreamManager;
            this.sharedLocationManager = sharedLocationManager;
            this.shortenUrlGateway = shortenUrlGateway;
        }

        private void updateState(ActionView.State state) {
            if (hasView()) {
                getView().setState(state);
            }
        }

        /**
         * Used for both preset and dictated texts. It logs the message type and character count,
         * then finishes the activity as a non-call; a null type is logged as NONE.
         */
        private void recordPresetSent(MessageType type, int textCount) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                if (type == null) {
                    type = MessageType.NONE;
                }
                analyticsManager.logFlagWithDetail(
                        false, type.toString(),
                        activity.getResources().getString(R.string.analytics_sms_package_name),
                        textCount);
                finishActivity(false);
            }
        }

        /**
         * Handles a confirmation reply that failed or was not understood. On the first failure
         * errorCount becomes 1, the repeat prompt is spoken, and the same text is read back again.
         * On the second failure errorCount becomes 2, the error prompt is spoken, the view returns
         * to State.NONE and the counter resets to 0.
         */
        private void handleVoiceError(final String text) {
            if (hasView()) {
                errorCount = errorCount + 1;
                if (errorCount < 2) {
                    // bindView ties the speech stream to the view's lifetime, so the follow-up
                    // never runs if the view detaches mid-speech.
                    speechSynthesizer.speak(R.string.voice_recognition_repeat, 1)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignored -> confirmSpeechRecognition(text),
                                    RxActions.errorLogger("Error in speak. doVoiceCommandErrorHandling repeat"));
                } else {
                    speechSynthesizer.speak(R.string.voice_recognition_error, 1)
                            .compose(RxLifecycleAndroid.bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignored -> {
                                updateState(ActionView.State.NONE);
                                errorCount = 0;
                            }, RxActions.errorLogger("Error in speak. doVoiceCommandErrorHandling end"));
                }
            }
        }

        /**
         * Releases audio focus, then requests transient focus with the same argument that
         * startMessageInput passes to focusOn.
         */
        private void restoreMediaStream() {
            mediaStreamManager.abandonFocus();
            mediaStreamManager.focusOnTransient(3);
        }

        public ScreenType getType() {
            return screenType;
        }

        public void setPosition(int position) {
            ThreadUtils.assertMainThread();
            // Position is only stored while a view is attached; onSave and onLoad carry it across
            // state restores under the "position" key.
            if (hasView()) {
                this.position = position;
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // The logo is shown only when the recognizer's engine is ANDROID or
            // GOOGLE_CLOUD_SPEECH.
            getView().setGoogleLogoVisibility(speechRecognizer.getEngineType() == RecognizerEngineRouter.Type.ANDROID
                    || speechRecognizer.getEngineType() == RecognizerEngineRouter.Type.GOOGLE_CLOUD_SPEECH);
            // Reads the key that onSave writes. With a null bundle, position keeps its
            // default of 0.
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("position");
            }
        }

        /**
         * Starts location sharing, builds a share URL from the share id, shortens it, and sends it
         * as an SMS through sendMessage with shareLocation set. sending is claimed here and is not
         * cleared until a later step completes or fails.
         */
        public void shareLocation(ContactUser contactUser) {
            if (!sending) {
                sending = true;
                // The sharing token is the contact's display name as resolved with the activity.
                sharedLocationManager.setLocationToken(contactUser.getName(activity));
                sharedLocationManager.startSharing().subscribe(
                        () -> {
                            if (hasView()) {
                                final String longUrl = getView().getContext()
                                        .getString(R.string.location_share_url, sharedLocationManager.getShareId());
                                // Shortening runs on the io scheduler and the result is handled on
                                // the main thread, because sendMessage asserts the main thread.
                                shortenUrlGateway.shortenUrl(new LongUrl(longUrl))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                url -> {
                                                    if (hasView()) {
                                                        sendMessage(contactUser, getView().getContext()
                                                                .getString(R.string.location_share_sms_message, url.getShortenedUrl()), true);
                                                    }
                                                },
                                                error -> {
                                                    RxActions.defaultErrorLogger().accept(error);
                                                    feedbackManager.showMessage(R.string.location_share_error_narration_text, true);
                                                    // Clearing sending lets the user try sharing again
                                                    // after a shortening failure.
                                                    sending = false;
                                                }
                                        );
                            }
                        },
                        error -> {
                            // If sharing cannot start, the error narration is spoken and the
                            // screen closes when it completes. Only the speech-error path also
                            // clears sending.
                            Timber.e(error, "errorSending starting location sharing");
                            speechSynthesizer.speakResource(R.string.location_share_error_narration_text)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(RxActions.noop(),
                                            speakError -> {
                                                RxActions.errorLogger("Error in speak. preset sending").accept(speakError);
                                                sending = false;
                                                close();
                                            }, this::close);
                        }
                );
            }
        }

        public void sendPresetMessage(ContactUser contactUser, String presetText) {
            if (!sending) {
                sending = true;
                // sending is claimed here rather than in sendMessage, because shareLocation claims
                // it separately before calling sendMessage.
                sendMessage(contactUser, presetText, false);
            }
        }

        /**
         * Marks the contacts tutorial flow complete, then speaks the sending narration. When that
         * finishes, it sends an OutgoingMessage of type LOCATION_SHARE or OUTGOING. On success it
         * speaks the sent narration and records the send, which finishes the activity; send
         * failures go to handleSendError. Callers must claim sending first.
         */
        public void sendMessage(ContactUser contactUser, String text, boolean shareLocation) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                tutorialFlowHistory.getContactsFlow().complete();
                speechSynthesizer.speak(R.string.voice_narration_contacts_message_sending, 0)
                        .observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                    messengerContainer.sendOutgoing(new OutgoingMessage(
                            contactUser, text, shareLocation ? OutgoingMessage.Type.LOCATION_SHARE : OutgoingMessage.Type.OUTGOING)
                    ).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                        // activity is null once dropView has run, so nothing is shown or recorded
                        // if the view left while the message was in flight.
                        if (activity != null) {
                            if (shareLocation) {
                                Toast.makeText(activity, R.string.toast_message_location_share_start, Toast.LENGTH_SHORT).show();
                                analyticsManager.logLocationShareStart("Outgoing Message");
                                // Location updates begin only after the SMS carrying the link has
                                // gone out.
                                sharedLocationManager.startLocationUpdates();
                            }
                            speechSynthesizer.speak(R.string.voice_narration_contacts_message_sent, 1)
                                    .observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                                // Records the preset send with its character count; for example,
                                // the text "On my way" is logged with 9, and the activity then
                                // finishes.
                                sendPresetText(text.length());
                            }).subscribe(RxActions.noop(),
                                    error -> {
                                        RxActions.errorLogger("Error in speak. preset sent").accept(error);
                                        sending = false;
                                        // Even if the sent narration fails, the send is still
                                        // recorded and the activity finished.
                                        sendPresetText(text.length());
                                    }
                            );
                        }
                    }, error -> {
                        Timber.e(error);
                        handleSendError(error);
                    });
                }).subscribe(RxActions.noop(),
                        error -> {
                            RxActions.errorLogger("Error in speak. preset sending").accept(error);
                            sending = false;
                        }
                );
            }
        }

        @Override
        public void dropView(ActionView view) {
            ThreadUtils.assertMainThread();
            // Runs before super.dropView because cancelRecognition only acts while hasView() is
            // still true.
            cancelRecognition(false);
            disposables.clear();
            // Disposed rather than cleared, so the next listening attempt replaces it with a new
            // container.
            confirmDisposable.dispose();
            activity = null;
            super.dropView(view);
        }

        /**
         * Emits a cursor of actions each time the preset texts change. A CALL screen gets only the
         * call cursor. A MESSAGE screen gets a text-by-voice row, then a location-share row unless
         * sharing is already active, then the preset rows, merged in that order. The subscription
         * sits in disposables so dropView stops it.
         */
        public void loadCursor(Consumer<Cursor> consumer) {
            disposables.add(presetTextsManager.observePresetTexts()
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(presetTextsCursor -> {
                                        Cursor cursor = presetTextsCursor;
                                        final List<Cursor> cursorList = new ArrayList<>();
                                        switch (screenType) {
                                            case CALL:
                                                // The preset cursor is not part of the CALL result,
                                                // so it is closed here rather than left open.
                                                presetTextsCursor.close();
                                                cursorList.add(presetMessageHelper.createCallCursor());
                                                cursor = new MergeCursor(cursorList.toArray(new Cursor[cursorList.size()]));
                                                break;
                                            case MESSAGE:
                                                cursorList.add(presetMessageHelper.createTextByVoiceCursor());
                                                // no share location if location share already started
                                                if (!sharedLocationManager.isSharing()) {
                                                    cursorList.add(presetMessageHelper.createLocationShareCursor());
                                                }
                                                cursorList.add(cursor);
                                                cursor = new MergeCursor(cursorList.toArray(new Cursor[cursorList.size()]));
                                                break;
                                        }
                                        // For any screen type other than CALL or MESSAGE, the
                                        // preset cursor is returned unchanged.
                                        return cursor;
                                    }
                            ).subscribe(consumer)
            );
        }

        /**
         * Resets errorType and speaks the recognized text back inside the confirmation phrase,
         * XML-escaped. When the speech finishes, it starts listening for the reply; because the
         * speech is bound to the view, a detached view never starts listening.
         */
        public void confirmSpeechRecognition(final String speechText) {
            if (hasView()) {
                errorType = 0;
                speechSynthesizer.speakText(Phrase.from(getView(), R.string.voice_recognition_confirm)
                        .put("text", StringUtils.escapeXml(speechText)).format().toString())
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            startSpeechConfirmation(speechText);
                        }).subscribe(RxActions.noop(), RxActions.errorLogger("Error in speak. speechRecognitionConfirm")
                );
            }
        }

        /**
         * An SMS delivery failure shows and speaks an error and finishes the activity once the
         * speech emits; if the speech fails, sending is cleared so the user can retry. Any other
         * error finishes the activity at once.
         */
        public void handleSendError(final Throwable error) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                if (error instanceof SmsMessenger.SmsDeliveryException) {
                 // report error
                    feedbackManager.showMessage(R.string.voice_narration_message_sms_delivery_error, true);

                    speechSynthesizer.speakResource(R.string.voice_narration_message_sms_delivery_error)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignored -> {
                                finishActivity(false);
                            }, signal -> {
                                RxActions.errorLogger("Error in speaking error message").accept(signal);
                                sending = false;
                            }
                    );
                } else {
                    finishActivity(false);
                }
            }
        }

        /**
         * Restores the media stream, then finishes through whichever of the two known host
         * activity types is attached; any other activity is left running.
         */
        public void finishActivity(boolean isCalling) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                restoreMediaStream();
                if (activity instanceof ContactsActivity) {
                    ((ContactsActivity) activity).finishActivity(isCalling);
                } else if (activity instanceof OutgoingMessageActivity) {
                    ((OutgoingMessageActivity) activity).finishActivity(isCalling);
                }
            }
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Clears the action list each time the presenter is created, before loadCursor
            // supplies new rows.
            getView().resetActionList();
        }

        public void sendPresetText(final int length) {
            // Chooses PRESET or PRESET_FROM_VOICE_SEARCH from the screen's flag; the length is the
            // message's character count.
            recordPresetSent(fromVoiceSearch ? MessageType.PRESET_FROM_VOICE_SEARCH : MessageType.PRESET, length);
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            // Uses the same key that onLoad reads back.
            outState.putInt("position", position);
        }

        /**
         * Listens for the reply to the read-back. The results are checked in a fixed order: YES,
         * then NO, then CANCEL. A result set containing both yes and no is therefore treated as
         * yes, and anything matching none of the three counts as a not-in-dictionary error.
         */
        public void startSpeechConfirmation(final String text) {
            if (hasView()) {
                trackConfirmation();
                // The container is disposed after cancelRecognition, dropView, confirmSend or
                // retryMessageInput, so a repeat attempt needs a new one.
                if (confirmDisposable.isDisposed()) {
                    // for repeat
                    confirmDisposable = new CompositeDisposable();
                }
                confirmDisposable.add(speechRecognizer.listenForResults(
                        SpeechRecognizer.FlowType.OUTGOING_MESSAGE,
                        SpeechRecognizer.Step.CONFIRM)
                        .subscribe(results -> {
                            if (voiceCommandDictionary.containsCommand(results, VoiceCommandDictionary.CommandType.YES)) {
                                logRecognitionError(true);
                                errorCount = 0;
                                // This spoken path claims sending itself, so the on-screen
                                // confirmSend and retryMessageInput are refused until the send or
                                // new prompt finishes.
                                sending = true;
                                sendVoiceMessage();
                            } else if (voiceCommandDictionary.containsCommand(results, VoiceCommandDictionary.CommandType.NO)) {
                                logRecognitionError(true);
                                setVoiceFeedback(true);
                                errorCount = 0;
                                sending = true;
                                // startMessageInput clears sending again once its prompt has
                                // finished speaking.
                                startMessageInput();
                            } else if (voiceCommandDictionary.containsCommand(results, VoiceCommandDictionary.CommandType.CANCEL)) {
                                finishActivity(false);
                            } else {
                                errorType = SpeechRecognizer.ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                                handleVoiceError(text);
                            }
                        }, error -> {
                            // Listening errors are logged with start time -1 and ERROR_UNKNOWN
                            // unless the error is a SpeechRecognizerException carrying its own
                            // values. The local errorType shadows the field, so the field keeps
                            // its previous value.
                            long startTime = -1;
                            SpeechRecognizer.ErrorType errorType = SpeechRecognizer.ErrorType.ERROR_UNKNOWN;
                            if (error instanceof SpeechRecognizerException) {
                                startTime = ((SpeechRecognizerException) error).getStartTime();
                                errorType = SpeechRecognizer.ErrorType.fromCode(((SpeechRecognizerException) error).getErrorCode());
                            }
                            analyticsManager.logSpeechRecognitionError(SpeechRecognizer.FlowType.OUTGOING_MESSAGE.toString(),
                                    SpeechRecognizer.Step.CONFIRM.toString(),
                                    errorType.toString(),
                                    startTime,
                                    "sms");
                            handleVoiceError(text);
                        }));
            }
        }

        /**
         * Stops speech and listening and returns the view to State.NONE. When isFinishing is set,
         * it also restores the media stream.
         */
        public void cancelRecognition(boolean isFinishing) {
            if (hasView()) {
                if (isFinishing) {
                    restoreMediaStream();
                }
                speechSynthesizer.stop();
                // Disposed, so the next listening attempt builds a new container.
                confirmDisposable.dispose();
                speechText = null;
                updateState(ActionView.State.NONE);
            }
        }

        public int getPosition() {
            ThreadUtils.assertMainThread();
            return position;
        }

        public void logError(String processName) {
            analyticsManager.logSpeechError(processName, SpeechRecognizer.ErrorType.fromCode(errorType).toString());
        }

        /**
         * Dictation-step counterpart of handleVoiceError. It sets the errorType field and logs
         * analytics. On the first failure it speaks the repeat prompt and restarts recognition. On
         * the second it restores media, speaks the error prompt, returns the view to State.NONE
         * and resets errorCount.
         */
        final void handleRecognitionError(Throwable error) throws Exception {
            // default: ERROR_UNKNOWN
            errorType = SpeechRecognizer.ErrorType.ERROR_UNKNOWN.getCode();
            long startTime = -1;
            if (error instanceof SpeechRecognizerException) {
                // Updating the field here means logError and logRecognitionError later report this
                // code.
                errorType = ((SpeechRecognizerException) error).getErrorCode();
                startTime = ((SpeechRecognizerException) error).getStartTime();
            }
            analyticsManager.logSpeechRecognitionError(SpeechRecognizer.FlowType.OUTGOING_MESSAGE.toString(),
                    SpeechRecognizer.Step.MESSAGE_TEXT.toString(),
                    SpeechRecognizer.ErrorType.fromCode(errorType).toString(),
                    startTime,
                    "sms");
            errorCount = errorCount + 1;
            if (errorCount < 2) {
                speechSynthesizer.speak(R.string.voice_recognition_repeat, 1)
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::startMessageInputRecognition)
                        .subscribe(RxActions.noop(),
                                RxActions.errorLogger("Error in speak. startMessageInputRecognition repeat")
                        );
            } else {
                restoreMediaStream();
                speechSynthesizer.speak(R.string.voice_recognition_error, 1)
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                                    updateState(ActionView.State.NONE);
                                    errorCount = 0;
                                })
                        .subscribe(RxActions.noop(),
                                RxActions.errorLogger("Error in speak. startMessageInputRecognition end"));
            }
        }

        public void logRecognitionError(boolean confirm) {
            analyticsManager.logConfirmation(confirm, SpeechRecognizer.ErrorType.fromCode(errorType).toString());
        }

        public void setVoiceFeedback(boolean isConfirming) {
            analyticsManager.logMessageRetry(isConfirming);
        }

        public boolean isTelephonyAvailable() {
            return TelephonyUtils.isTelephonyAvailable(activity);
        }

        public boolean canCall() {
            // True if the device can place calls, any call app is installed, or the
            // CALL_WITH_ANY_APP experiment is enabled.
            return TelephonyUtils.isCallCapable(activity)
                    || PackageManagerUtils.hasCallApp(packageManager)
                    || Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP);
        }

        public boolean isConnected() {
            return ConnectivityManagerUtils.INSTANCE.isConnected(activity);
        }

        public ContactUser getContactUser() {
            ThreadUtils.assertMainThread();
            return contactUser;
        }

        /**
         * Every start call returns 0 on success or a string resource to show on failure. With
         * CALL_WITH_ANY_APP enabled and DEMOMODE off, the call is handed to a call app. Otherwise
         * startCall is used; on success it logs the call, notifies the overlay and finishes, and a
         * no-signal result falls back to the call-app route.
         */
        public void call() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                tutorialFlowHistory.getContactsFlow().complete();
                final String number = contactUser.getNumber();
                int errorMessageRes;
                if (Experiments.isEnabled(Experiments.Experiment.CALL_WITH_ANY_APP)
                        && !Experiments.isEnabled(Experiments.Experiment.DEMOMODE)) {
                    errorMessageRes = phoneAppManager.startCallActivity(number);
                    if (errorMessageRes == 0) {
                        finishActivity(true);
                    }
                } else {
                    errorMessageRes = phoneAppManager.startCall(number);
                    if (errorMessageRes == 0) {
                        analyticsManager.logOutgoingCall(number, fromVoiceSearch ? "contact_voice_search" : null);
                        overlayServiceFacade.sendOutgoingContact(contactUser);
                        finishActivity(true);
                    } else if (errorMessageRes == R.string.voice_narration_call_failed_no_signal) {
                        errorMessageRes = phoneAppManager.startCallActivity(number);
                        if (errorMessageRes == 0) {
                            finishActivity(true);
                        }
                    }
                }
                // A nonzero result after any path is shown as a toast. For example, if startCall
                // reports no signal and the fallback also fails, the fallback's message is the one
                // shown.
                if (errorMessageRes != 0) {
                    feedbackManager.showToastResource(errorMessageRes, true);
                }
            }
        }

        public void close() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Unlike finishActivity, this finishes the activity directly without restoring the
                // media stream.
                activity.finish();
            }
        }

        public void trackScreen() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // The FROM_VOICE_SEARCH suffix is appended to the type name with no separator.
                analyticsManager.logScreenWithName(ActionScreen.class, screenType.toString() + (fromVoiceSearch ? "FROM_VOICE_SEARCH" : ""));
            }
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).goBack();
            }
        }

        /**
         * Stops any speech, takes media focus and speaks the dictation prompt. When the prompt
         * completes, the view moves to State.VOICE_RECOGNITION and sending is cleared. On a speech
         * error the state still changes, but sending is left as it was.
         */
        public void startMessageInput() {
            if (hasView()) {
                tutorialFlowHistory.getContactsFlow().complete();
                speechSynthesizer.stop();
                mediaStreamManager.focusOn(3);
                speechSynthesizer.speak(R.string.voice_recognition_say_your_message, 1)
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.noop(), error -> {
                            updateState(ActionView.State.VOICE_RECOGNITION);
                        }, () -> {
                            updateState(ActionView.State.VOICE_RECOGNITION);
                            sending = false;
                        });
            }
        }

        /**
         * Resets errorType, logs the start and listens for dictation. Only the first result is
         * used, and success resets errorCount; failures go to handleRecognitionError.
         */
        public void startMessageInputRecognition() {
            if (hasView()) {
                errorType = 0;
                trackRecognitionStart();
                if (confirmDisposable.isDisposed()) {
                    // for repeat
                    confirmDisposable = new CompositeDisposable();
                }
                confirmDisposable.add(speechRecognizer.listenForResults(
                        SpeechRecognizer.FlowType.OUTGOING_MESSAGE,
                        SpeechRecognizer.Step.MESSAGE_TEXT)
                        .subscribe(results -> {
                            trackRecognitionResult();
                            // The capitalized form is displayed and later sent, while the
                            // confirmation prompt reads back the raw first result.
                            speechText = StringUtils.capitalizeFirstLetter(results.get(0));
                            getView().setSpeechRecognitionResultText(speechText);
                            updateState(ActionView.State.VOICE_RECOGNITION_RESULT);
                            confirmSpeechRecognition(results.get(0));
                            errorCount = 0;
                        }, this::handleRecognitionError));
            }
        }

        /**
         * On-screen confirmation. It disposes the listener first so a late spoken reply cannot
         * trigger a second send.
         */
        public void confirmSend() {
            if (!sending) {
                sending = true;
                confirmDisposable.dispose();
                logRecognitionError(false);
                errorCount = 0;
                sendVoiceMessage();
            }
        }

        /**
         * On-screen retry. Like confirmSend it stops listening first, then logs the retry and
         * prompts for new dictation.
         */
        public void retryMessageInput() {
            if (!sending) {
                sending = true;
                confirmDisposable.dispose();
                logRecognitionError(false);
                setVoiceFeedback(false);
                errorCount = 0;
                startMessageInput();
            }
        }

        public void sendVoiceMessage() {
            // Nothing is sent unless a dictation result is stored.
            if (this.speechText != null) {
                // Copied to a local so that cancelRecognition clearing speechText does not change
                // a send already in progress.
                final String sendText = this.speechText;
                speechSynthesizer.stop();
                speechSynthesizer.speak(R.string.voice_recognition_sending, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            messengerContainer.sendOutgoing(
                                    new OutgoingMessage(getContactUser(), sendText, OutgoingMessage.Type.OUTGOING))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            () -> {
                                                speechSynthesizer
                                                        .speak(R.string.voice_recognition_sent, 1)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .doOnComplete(() -> {
                                                            // Recorded as TEXT_BY_VOICE or
                                                            // TEXT_BY_VOICE_FROM_VOICE_SEARCH with the sent
                                                            // text's length, which also finishes the activity.
                                                            recordPresetSent(fromVoiceSearch ? MessageType.TEXT_BY_VOICE_FROM_VOICE_SEARCH : MessageType.TEXT_BY_VOICE, sendText.length());
                                                            sending = false;
                                                        }).subscribe(RxActions.noop(),
                                                        RxActions.errorLogger("Error in speak. sent"));
                                            }, error -> {
                                                Timber.e(error);
                                                handleSendError(error);
                                            });
                        }).subscribe(RxActions.noop(),
                        RxActions.errorLogger("Error in speak. voiceRecognitionConfirmSend sending"));
            }
        }

        public void trackConfirmation() {
            analyticsManager.logSpeechConfirmationStart();
        }

        public void trackRecognitionStart() {
            analyticsManager.logSpeechRecognitionStart();
        }

        public void trackRecognitionResult() {
            analyticsManager.logSpeechRecognitionResult();
        }
    }

    /**
     * Maps the screen the user came from to the transition that animates into this one. The call
     * and message ContactsScreen classes share one transition.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(
                final ContactsToActionTransition contactsToActionTransition,
                final VoiceSearchResultToActionTransition voiceSearchResultToActionTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(ContactsScreen.class, contactsToActionTransition);
            map.put(ContactVoiceSearchResultScreen.class, voiceSearchResultToActionTransition);
            map.put(com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen.class, contactsToActionTransition);
            this.transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(
                final Path startPath,
                final Path targetPath,
                Flow.Direction dir) {
            // Looks up the exact class of the starting path, so any start screen without an entry,
            // including a subclass of a mapped screen, gets null.
            return transitions.get(startPath.getClass());
        }
    }
}
