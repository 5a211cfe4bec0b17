/*
 * Drives a voice reply to an incoming message notification in the drive-mode overlay: it speaks a
 * prompt, listens for the reply, and either moves to a result screen with the recognized text or
 * sends a location-share link as the reply. The screen object holds only the
 * OverlayNotificationGroup; it parcels the group for restore and exposes it to Dagger through its
 * inner Module. The Presenter receives that group along with speech, analytics, location and
 * messaging services. onLoad speaks the prompt and then tells the view to stop voice input.
 * startRecognition listens for the reply, and a failed recognition gets one spoken retry before
 * the screen closes. The current phase is saved in the Bundle, so a restored view resumes at the
 * right step.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.RecognizerEngineRouter;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.location.model.SharedLocationManager;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationReplyView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.url.entity.LongUrl;
import com.dravero.datasource.google.gateway.ShortenUrlGateway;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class MessageNotificationReplyScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * The screen's only state; it is both what writeToParcel stores and what the Module provides,
     * so a restored screen hands the same group back into the graph.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    public MessageNotificationReplyScreen(OverlayNotificationGroup notificationGroup) {
        mNotificationGroup = notificationGroup;
    }

    /**
     * Restore constructor used by CREATOR; it reads back the single parcelable that writeToParcel
     * wrote, using the group class's loader to find the type.
     */
    protected MessageNotificationReplyScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    /**
     * complete = false lets this module depend on bindings such as the helper and speech services
     * that it does not provide itself. Module is an inner, non-static class because its provider
     * returns the enclosing screen's field.
     */
    @dagger.Module(injects = {
            MessageNotificationReplyView.class,
            NoAnimationTransitionFactory.class,
            MessageNotificationViewHelper.class
    }, complete = false)
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }
    }

    /**
     * One presenter serves a loaded view. In onLoad it registers itself as PhoneStateHelper's
     * interruption listener, and dropView releases that listener.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationReplyView>
            implements PhoneStateHelper.InterruptedListener {

        private final MessageNotificationHelper helper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechSynthesizer speechSynthesizer;
        private final SpeechRecognizer speechRecognizer;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;
        private final SharedLocationManager sharedLocationManager;
        private final ShortenUrlGateway shortenUrlGateway;
        private final MessengerContainer messengerContainer;

        /**
         * Holds the stream subscriptions tied to the current view; dropView calls clear(), which
         * cancels them and keeps the container usable for the next load.
         */
        private final CompositeDisposable subscriptions = new CompositeDisposable();

        /**
         * Counts failed recognitions for retryRecognition; nothing in this class resets it.
         */
        private int repeatCount;
        /**
         * The code from the last SpeechRecognizerException, later reported by logRecognitionError;
         * it keeps the int default 0 until such an error arrives.
         */
        private int errorCode;
        /**
         * Saved in onSave and read back in onLoad; it starts as SPEAKING, so a fresh presenter
         * prompts first.
         */
        private MessageNotificationHelper.PhaseState phase = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(MessageNotificationHelper helper,
                  PhoneStateHelper phoneStateHelper,
                  SpeechSynthesizer speechSynthesizer,
                  SpeechRecognizer speechRecognizer,
                  ApiActionsManager apiActionsManager,
                  Payments payments,
                  AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher,
                  SharedLocationManager sharedLocationManager,
                  ShortenUrlGateway shortenUrlGateway,
                  MessengerContainer messengerContainer
        ) {
            this.helper = helper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.speechRecognizer = speechRecognizer;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
            this.sharedLocationManager = sharedLocationManager;
            this.shortenUrlGateway = shortenUrlGateway;
            this.messengerContainer = messengerContainer;
        }

        public ContactUser getContactUser() {
            // Must be called on the main thread; it looks up the contact from the notification
            // group on every call.
            ThreadUtils.assertMainThread();
            return helper.getContactUser(notificationGroup);
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);

            // Everything in onLoad beyond the superclass call needs a view; without one, nothing
            // else happens.
            if (hasView()) {
                // The view is hidden: stop speaking and leave the screen.
                if (helper.isHidden(getView())) {
                    speechSynthesizer.stop();
                    finishScreen();
                    return;
                }

                // The Google logo is shown only for the ANDROID and GOOGLE_CLOUD_SPEECH engines;
                // any other engine type hides it.
                getView().setGoogleLogoVisibility(speechRecognizer.getEngineType() == RecognizerEngineRouter.Type.ANDROID
                        || speechRecognizer.getEngineType() == RecognizerEngineRouter.Type.GOOGLE_CLOUD_SPEECH);

                helper.attach(getView());

                // Either of the two menu-toggle action strings ends the screen.
                subscriptions.add(apiActionsManager.observeActions(
                        "com.dravero.action.MENU_TOGGLE",
                        "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                        .subscribe(intent ->  {
                            finishScreen();
                        }));

                // Home-key events are moved to the main thread because finishScreen asserts the
                // main thread; an error is only logged.
                subscriptions.add(closeSystemDialogsWatcher.homeKeyEvents()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(intent -> {
                            finishScreen();
                        }
                                , throwable -> {
                                    Timber.i("Error in subscribe home key event");
                                }
                        ));

                // Registered before any speech starts, so an interruption during the prompt or
                // during recognition reaches onInterrupted.
                phoneStateHelper.setInterruptedListener(this);
                speechSynthesizer.stop();
                analyticsManager.logReplyTextAsked(
                        helper.getMessageText(notificationGroup, getView().getContext())
                );

                // Saved state means a restore. SPEAKING speaks the prompt again, RECOGNITION goes
                // straight to stopVoiceInput without prompting, and FINAL or a null phase does
                // nothing. Without saved state the prompt always starts.
                if (savedInstanceState != null) {
                    phase = helper.getPhaseState(savedInstanceState);
                    if (phase != null) {
                        switch (phase) {
                            case SPEAKING:
                                startSpeechPrompt();
                                break;
                            case RECOGNITION:
                                getView().stopVoiceInput();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    startSpeechPrompt();
                }
            }
        }

        @Override
        public void dropView(MessageNotificationReplyView view) {
            ThreadUtils.assertMainThread();
            helper.reset();
            phoneStateHelper.release();
            subscriptions.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        private void startSpeechPrompt() {
            speechSynthesizer.stop();
            // The prompt is bound to the view, so it ends if the view detaches. Both normal
            // completion and a speak error call stopVoiceInput, so the view moves on either way.
            subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_dialog_prompt,
                    TextToSpeech.QUEUE_ADD)
                    .compose(RxLifecycleAndroid.bindView(getView()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.doNothing(), throwable -> {
                                getView().stopVoiceInput();
                                Timber.e(throwable, "Error in speak. start message input");
                            }
                            , () -> getView().stopVoiceInput()
                    ));
        }

        public void startRecognition() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // The phase is set before listening, so an onSave during recognition restores into
                // the RECOGNITION branch of onLoad.
                phase = MessageNotificationHelper.PhaseState.RECOGNITION;
                subscriptions.add(speechRecognizer.listenForResults(
                        1, SpeechRecognizer.FlowType.INCOMING_MESSAGE, SpeechRecognizer.Step.MESSAGE_TEXT)
                        .subscribe(value -> {
                            analyticsManager.logReplyTextRecognized(
                                    helper.getMessageText(notificationGroup, getView().getContext()));
                            // Takes the first entry of the result list, passes it through
                            // capitalizeFirstLetter and hands it to the result screen.
                            showResultScreen(StringUtils.capitalizeFirstLetter(value.get(0)));
                        }, throwable -> {
                            // All three failure kinds are logged under their own error name and
                            // then retried. A recognizer error supplies its code and elapsed time;
                            // a TimeoutException or any other throwable logs a zero duration.
                            if (throwable instanceof SpeechRecognizerException) {
                                // Stored so that logRecognitionError can report this code later.
                                errorCode = ((SpeechRecognizerException) throwable).getErrorCode();
                                logMessageText(SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                                        ((SpeechRecognizerException) throwable).getElapsedTime());
                                retryRecognition();
                            } else if (throwable instanceof TimeoutException) {
                                logMessageText(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0L);
                                retryRecognition();
                            } else {
                                Timber.e(throwable, "unknown exception type thrown");
                                logMessageText(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0L);
                                retryRecognition();
                            }
                        })
                );
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.assertMainThread();
            // Only the phase is saved, and only while a view exists.
            if (hasView()) {
                helper.savePhaseState(outState, phase);
            }
        }

        private void logMessageText(String result, long errorDuration) {
            // Logs a timed event named by flow and step, with the error name as the result, the
            // given duration and the notification's message text.
            analyticsManager.logNamedTimedEvent(
                    SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                    SpeechRecognizer.Step.MESSAGE_TEXT.toString(),
                    result, errorDuration,
                    helper.getMessageText(notificationGroup, getView().getContext()));
        }

        private void showResultScreen(String reply) {
            // Passes the same notification group forward together with the recognized reply.
            helper.navigateTo(getView(), new MessageNotificationResultScreen(notificationGroup, reply));
        }

        private void retryRecognition() {
            // Retry once, then give up.
            if (repeatCount++ < 1) {
                subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_repeat, TextToSpeech.QUEUE_ADD)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.doNothing(), RxActions.logError("Error in speak. startMessageInputRecognition repeat")
                                , () -> {
                                    // Posted to the view's queue instead of called inline, so
                                    // recognition restarts after this callback returns; the ask is
                                    // then logged again, as in onLoad.
                                    getView().post(this::startRecognition);
                                    analyticsManager.logReplyTextAsked(helper.getMessageText(notificationGroup, getView().getContext()));
                                }
                        ));
            } else {
                // finishScreen runs only when this speech completes; if the speech fails, the
                // error is only logged.
                subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_error, TextToSpeech.QUEUE_ADD)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.doNothing(), RxActions.logError(), this::finishScreen));
            }
        }

        /**
         * Reports the stored errorCode as a voice-input timeout together with the message text,
         * then closes the screen.
         */
        public void logRecognitionError() {
            ThreadUtils.assertMainThread();
            analyticsManager.logIncomingMessageInputTimedOut("VOICE_RECOGNITION",
                    SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    helper.getMessageText(notificationGroup, getView().getContext()));
            finishScreen();
        }

        private void onSendError() {
            // Setting FINAL means a restore neither prompts nor listens again. This speech is not
            // added to subscriptions, so dropView does not cancel it; the screen closes when it
            // completes.
            phase = MessageNotificationHelper.PhaseState.FINAL;
            speechSynthesizer.speak(R.string.voice_recognition_send_error, TextToSpeech.QUEUE_ADD)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.doNothing(), RxActions.logError("Error in speak. voiceRecognitionConfirmSend sent"),
                            this::finishScreen);
        }

        public boolean isLocationSharingActive() {
            return sharedLocationManager.isSharing();
        }

        public void sendLocation() {
            ThreadUtils.assertMainThread();
            // Stops speech and disposes every current subscription (prompt, recognition and key
            // listeners) before the send flow begins.
            speechSynthesizer.stop();
            subscriptions.dispose();
            final ContactUser user = getContactUser();

            // The contact's display name becomes the token for the shared location.
            sharedLocationManager.setLocationToken(user.getName(
                    getView().getContext()));
            // Chain: start sharing, build the share URL from the share id, shorten it on the io
            // scheduler, then send the short link as a message. A failure at either stage goes to
            // onSendError, and hasView is checked again after each asynchronous step.
            sharedLocationManager.startSharing()
                    .subscribe(() -> {
                        if (hasView()) {
                            final String url = getView().getContext().getString(
                                    R.string.location_share_url, sharedLocationManager.getShareId());
                            shortenUrlGateway.shortenUrl(new LongUrl(url))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(shortenedUrl -> {
                                        if (hasView()) {
                                            sendMessage(getView().getContext().getString(
                                                    R.string.location_share_sms_message, shortenedUrl.getShortenedUrl()));
                                        }
                                    }, throwable -> {
                                        Timber.e(throwable, "errorSending shortening location url");
                                        onSendError();
                                    });
                        }
                    }, throwable -> {
                        Timber.e(throwable, "errorSending starting location sharing");
                        onSendError();
                    });
        }

        private void sendMessage(final String messageText) {
            // QUEUE_FLUSH drops any queued speech, so the sending notice plays at once; the actual
            // send happens in doOnComplete, only after this narration finishes.
            speechSynthesizer.speak(R.string.voice_narration_contacts_message_sending,
                    TextToSpeech.QUEUE_FLUSH)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        // The reply target is the group's last notification, whose data is cast to
                        // Message and sent as a LOCATION_SHARE outgoing message.
                        Message message = (Message) notificationGroup.getLastNotification().getData();
                        messengerContainer.sendMessage(message, messageText, OutgoingMessage.Type.LOCATION_SHARE)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> onMessageSent(), throwable -> onSendError());
                    })
                    .subscribe(RxActions.doNothing(),
                            RxActions.logError("Error in speak. preset sending"));
        }

        private void onMessageSent() {
            // Location updates start only after the message has gone out; setting FINAL keeps a
            // restore from prompting again.
            analyticsManager.logEventAaWithValue("Incoming Message");
            sharedLocationManager.startLocationUpdates();
            phase = MessageNotificationHelper.PhaseState.FINAL;

            speechSynthesizer.speak(R.string.voice_recognition_sent, TextToSpeech.QUEUE_ADD)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.doNothing(),
                            RxActions.logError("Error in speak. voiceRecognitionConfirmSend sent"), () -> {
                        // The flag is logged and the screen closes after the confirmation speech,
                        // but only if a view still exists at that point.
                        if (hasView()) {
                            analyticsManager.logFlagWithDetail(true,
                                    MessageType.LOCATION_SHARE_FRM_INCOMING_MESSAGE.toString(),
                                    helper.getMessageText(notificationGroup, getView().getContext()), 0);
                            finishScreen();
                        }
                    });
        }

        /**
         * Every exit path ends here; closing is handed to helper.showDispatch with the current
         * view.
         */
        public void finishScreen() {
            ThreadUtils.assertMainThread();
            helper.showDispatch(getView());
        }

        @Override
        public void onInterrupted() {
            ThreadUtils.assertMainThread();
            // An interruption re-posts the group's notification before the screen closes.
            helper.postNotification(notificationGroup);
            finishScreen();
        }
    }

    @Override
    public int getLayoutId() {
        // The container inflates this layout for the screen. getModuleClass points it at the inner
        // Module, so the module's bindings reach the view and the presenter.
        return R.layout.screen_message_notification_reply;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        // Entering or leaving this screen uses no animation.
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the notification group is written; the Parcel constructor reads it back in the same
        // order.
        dest.writeParcelable(mNotificationGroup, flags);
    }

    /**
     * The Parcelable contract requires this creator, which rebuilds the screen from a Parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<MessageNotificationReplyScreen> CREATOR = new Parcelable.Creator<MessageNotificationReplyScreen>() {
        @Override
        public MessageNotificationReplyScreen createFromParcel(Parcel source) {
            return new MessageNotificationReplyScreen(source);
        }

        @Override
        public MessageNotificationReplyScreen[] newArray(int size) {
            return new MessageNotificationReplyScreen[size];
        }
    };
}
