/*
 * Presents the overlay for incoming message and alert notifications. It is built from a Flow path
 * that carries no state, a Module that supplies view bindings, and one Mortar presenter for each
 * kind of notification. Both presenters watch OverlayNotificationManager visibility for their own
 * type and hide their view when the phone starts ringing. They share a drawer window whose first
 * view holds a message child and an alert child, and only one of those is shown at a time. The
 * message presenter runs a voice dialog keyed on the view's State: it reads the messages aloud or
 * asks first, then either suggests navigation to an extracted address or offers a reply, takes
 * dictation, reads it back for confirmation and sends it. The alert presenter shows the latest
 * alert and starts the calls or navigation chosen on it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.model.AlertsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.presentor.flow.annotation.Layout;
import com.velvivia.drivemode.commons.presentor.mortar.annotation.WithModule;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer.ErrorType;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.contact.ui.IncomingMessageActivity;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.model.AddressExtractor;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.overlay2.framework.ui.view.AlertNotificationView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationAnimationView;
import com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationBall;
import com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationView;
import com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationView.State;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DriveModeConfig;
import com.velvivia.drivemode.pref.model.ReceivingMode;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.android.R;
import com.squareup.phrase.Phrase;
import com.trello.rxlifecycle.RxLifecycle;

import dagger.Provides;

import flow.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The path itself holds no fields. The Layout annotation ties it to screen_notification, and
 * WithModule adds the Module's bindings to this screen's scope.
 */
@Layout(R.layout.screen_notification)
@WithModule(NotificationScreen.Module.class)
public class NotificationScreen extends Path implements Parcelable {

    /**
     * Number of misses allowed in one listening step, counting both unmatched results and
     * recognizer errors. With 2, the first miss listens again and the second miss ends the step,
     * usually by starting the view's countdown.
     */
    protected static final int MAX_RECOGNITION_ATTEMPTS = 2;
    /**
     * Number of exhausted rounds allowed in the dictation and confirmation steps. Below 2, the
     * repeat prompt is spoken and listening restarts. When the count reaches 2, the error prompt
     * is spoken and the whole interaction is reset.
     */
    protected static final int MAX_RECOGNITION_FAILURES = 2;

    /**
     * No flags apply, because the parcel carries no content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, so an unparcelled path is equal in
     * content to a new one. Presenter state survives instead through the Bundle written in each
     * presenter's onSave.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Required by Parcelable so that Flow can rebuild this path from its history. Each entry is
     * rebuilt through the Parcel constructor.
     */
    public static final Parcelable.Creator<NotificationScreen> CREATOR = new Creator<NotificationScreen>() {
        @Override
        public NotificationScreen createFromParcel(Parcel source) {
            return new NotificationScreen(source);
        }

        @Override
        public NotificationScreen[] newArray(int size) {
            return new NotificationScreen[size];
        }
    };

    public NotificationScreen() {
    }

    /**
     * Reads nothing, to match the empty writeToParcel.
     */
    public NotificationScreen(Parcel parcel) {
    }

    /**
     * Drives MessageNotificationView through its State values, which live in the view and are
     * saved with it. Speech and recognition results arrive asynchronously, so most callbacks first
     * check hasView before touching the view. The fields attemptCount, recognitionFailures and
     * errorType are shared by every voice step, and each step resets them when it starts.
     */
    static public class MessageNotificationPresenter extends ViewPresenter<MessageNotificationView> {

        /**
         * Used to force the main menu hidden and, when the open animation ends, to switch it to
         * the ACTIVITY state.
         */
        private final OverlayServiceFacade overlayService;

        /**
         * Window for the full-screen animation view. It is kept separate from messageDrawer so it
         * can be shown and hidden on its own.
         */
        private final OverlayDrawer animationDrawer;

        private final OverlayNotificationManager notificationManager;

        private final FeedbackManager feedbackManager;

        private final PhoneAppManager phoneAppManager;

        private final MediaSessionProxy mediaSession;

        private final IncomingMessagePlayer messagePlayer;

        private final ContactUserManager contactUserManager;

        private final AddressExtractor addressExtractor;

        private final ApplicationController applicationController;

        /**
         * A single recognizer shared by every listening step. Each step cancels the current
         * session before it listens, so only one result stream is live at a time.
         */
        private final SpeechRecognizer speechRecognizer;

        private final SpeechSynthesizer speechSynthesizer;

        private final DriveModeConfig config;

        private final TabStateBroker tabStateBroker;

        private final AnalyticsManager analytics;

        private final MessengerContainer messengerContainer;

        private final PackageManager packageManager;

        private final DestinationManager destinationManager;

        /**
         * Used to post hiding of the animation view until after the animation-end callback has
         * returned.
         */
        private final Handler handler;

        /**
         * Matches recognizer hypotheses against command types such as LISTEN_MESSAGE, CANCEL, YES
         * and NO.
         */
        @Inject
        VoiceCommandDictionary voiceCommandDictionary;

        @ForApplication
        @Inject
        Context applicationContext;

        /**
         * The group being shown. It is captured in showIncomingMessage or restored from the saved
         * Bundle. While it is null, playing, reading and sending do nothing.
         */
        private OverlayNotificationGroup notificationGroup;

        /**
         * The first address found in the message bodies. It is set by updateAddressState and
         * becomes the Destination in startNavigation.
         */
        private String destinationAddress;

        /**
         * The normalized first hypothesis of the last dictation. sendConfirmedMessage needs it to
         * be non-null, and resetVoiceState clears it.
         */
        private String recognitionResult;

        /**
         * dropView clears this composite, so it stays usable for the next view.
         */
        private CompositeSubscription subscriptions = new CompositeSubscription();

        /**
         * Code of the most recent recognition error, or 0. It is passed through ErrorType.fromCode
         * for the analytics calls, and each voice step sets it back to 0 when it starts.
         */
        private int errorType = 0;

        /**
         * Full-screen view hosted in animationDrawer. It is created in onLoad, and dropView
         * removes it and sets it to null.
         */
        private MessageNotificationAnimationView animationView;

        /**
         * Counts exhausted attempt rounds in dictation and confirmation, and is compared against
         * MAX_RECOGNITION_FAILURES.
         */
        private int recognitionFailures = 0;

        /**
         * Misses in the current listening step. A nonzero value also makes the next listen call
         * pass consolidate as true, and the completion handlers listen again only while it is
         * above 0.
         */
        private int attemptCount = 0;

        /**
         * Dagger supplies two OverlayDrawer arguments. The first becomes messageDrawer, which is
         * declared further down, and the second becomes animationDrawer.
         */
        @Inject
        MessageNotificationPresenter(OverlayServiceFacade overlayService, OverlayDrawer drawer, OverlayDrawer animationDrawer, OverlayNotificationManager manager, FeedbackManager feedbackManager, DriveModeConfig config, MediaSessionProxy mediaSession, IncomingMessagePlayer messagePlayer, ContactUserManager contactUserManager, PackageManager packageManager, ApplicationController applicationController, AddressExtractor addressExtractor, AnalyticsManager analytics, Handler handler, PhoneAppManager phoneAppManager, TabStateBroker tabStateBroker, SpeechRecognizer speechRecognizer, SpeechSynthesizer speechSynthesizer, MessengerContainer messengerContainer, DestinationManager destinationManager) {
            this.overlayService = overlayService;
            this.messageDrawer = drawer;
            this.animationDrawer = animationDrawer;
            this.notificationManager = manager;
            this.config = config;
            this.mediaSession = mediaSession;
            this.messagePlayer = messagePlayer;
            this.contactUserManager = contactUserManager;
            this.packageManager = packageManager;
            this.applicationController = applicationController;
            this.addressExtractor = addressExtractor;
            this.feedbackManager = feedbackManager;
            this.analytics = analytics;
            this.handler = handler;
            this.phoneAppManager = phoneAppManager;
            this.tabStateBroker = tabStateBroker;
            this.speechRecognizer = speechRecognizer;
            this.speechSynthesizer = speechSynthesizer;
            this.messengerContainer = messengerContainer;
            this.destinationManager = destinationManager;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Runs only on the main thread, because it creates views and reads view state.
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            if (hasView()) {
                // The animation view is created before state is restored, so the drawer exists
                // before anything that may later call startAnimation.
                createAnimationView();
                // Restoring first lets the saved State pick which voice step the switch below
                // resumes, and brings back notificationGroup for the contact info.
                restoreState(savedInstanceState);
                if (notificationGroup != null) {
                    getView().setIncomingMessageInfo(toContactUser(notificationGroup));
                }
                // SHOWING and HIDDEN emissions show or hide the message. The subscription goes
                // into the composite so that dropView clears it.
                subscriptions.add(notificationManager.observeVisibility(OverlayNotificationManager.ObserverType.MESSAGE)
                        .subscribe(this::onVisibilityChanged,
                                throwable -> Timber.e(throwable, "" + throwable.getMessage())));
                // Only the INCOMING_RINGING state passes the filter. Delivery is moved to the main
                // thread because the handler hides the view.
                subscriptions.add(phoneAppManager.observeStateChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(state -> state.state == PhoneAppManager.State.INCOMING_RINGING)
                        .subscribe(this::onPhoneStateChanged,
                                throwable -> Timber.e(throwable, "" + throwable.getMessage())));
                // Covers the case where the manager already reports the message as showing when
                // the view attaches, for example after a configuration change.
                if (notificationManager.getVisibility(OverlayNotificationManager.ObserverType.MESSAGE) == OverlayNotificationManager.VisibilityState.SHOWING) {
                    getView().setVisibility(View.VISIBLE);
                    getView().resetVisibility();
                }

                // Resumes the step that matches the restored State. The three
                // AFTER_VOICE_RECOGNITION states only restart the countdown, because listening had
                // already given up in them. READY and any other state start nothing.
                switch (getView().getState()) {
                    case PLAYING:
                        playMessage();
                        break;
                    case ASKING:
                        startListenVoiceCommandRecognition();
                        break;
                    case ASKING_AFTER_VOICE_RECOGNITION:
                    case REPLY_AFTER_VOICE_RECOGNITION:
                    case NAVIGATION_AFTER_VOICE_RECOGNITION:
                        getView().startCountDown();
                        break;
                    case REPLY:
                        startReplyPrompt();
                        break;
                    case NAVIGATION:
                        suggestNavigation();
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Any ringing emission hides the message, whatever the caller is.
         */
        void onPhoneStateChanged(PhoneAppManager.ChangedState state) {
            if (hasView()) {
                getView().hideMessage();
            }
        }

        /**
         * Reads back the keys that onSave writes. A null Bundle leaves every field and the view
         * untouched, and a missing action_state falls back to READY.
         */
        private void restoreState(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                State state = (State) savedInstanceState.getSerializable("action_state");
                getView().setState(state != null ? state : State.READY);
                // NaN is the default and means no fraction was stored. For example, a saved value
                // of 0.4 calls animateCountDown(0.4), while a missing key skips the animation.
                float countDownFraction = savedInstanceState.getFloat("count_down", Float.NaN);
                if (!Float.isNaN(countDownFraction)) {
                    getView().animateCountDown(countDownFraction);
                }
                destinationAddress = savedInstanceState.getString("address_state");
                recognitionResult = savedInstanceState.getString("recognition_result");
                // The dictated text is shown again only in VOICE_RECOGNITION_RESULT, which is the
                // state that displays it.
                if (getView().getState() == State.VOICE_RECOGNITION_RESULT) {
                    getView().setSpeechRecognitionResultText(recognitionResult);
                }
                notificationGroup = savedInstanceState.getParcelable("message_group");
            }
        }

        /**
         * Sizes the view to the full screen at the origin. The drawer stays INVISIBLE until the
         * start callback of startAnimation makes it visible.
         */
        private void createAnimationView() {
            animationView = new MessageNotificationAnimationView(getView().getContext());
            animationDrawer.addView(animationView, 0, 0, WindowUtils.getScreenWidth(getView().getContext()), WindowUtils.getScreenHeight(getView().getContext()));
            animationDrawer.setVisibility(View.INVISIBLE);
        }

        /**
         * Saves nothing when no view is attached. The fraction is always written, so restoreState
         * sees NaN only if the key itself is absent.
         */
        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            if (hasView()) {
                outState.putSerializable("action_state", getView().getState());
                outState.putFloat("count_down", getView().getCurrentFraction());
                outState.putString("address_state", destinationAddress);
                outState.putString("recognition_result", recognitionResult);
                outState.putParcelable("message_group", notificationGroup);
            }
        }

        /**
         * Clears the composite without unsubscribing it, so later adds still work. It also removes
         * the animation view, then stops recognition and speech so neither carries on after this
         * view leaves.
         */
        @Override
        public void dropView(MessageNotificationView view) {
            ThreadUtils.checkMainThread();
            subscriptions.clear();
            animationDrawer.removeView(animationView);
            animationView = null;
            // cancel comes before stopListening, which is the same order resetVoiceState uses.
            speechRecognizer.cancel();
            speechRecognizer.stopListening();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        /**
         * SHOWING opens the message only if the manager still holds a MESSAGE notification. HIDDEN
         * delegates hiding to the view.
         */
        private void onVisibilityChanged(OverlayNotificationManager.VisibilityState state) {
            switch (state) {
                case SHOWING:
                    if (notificationManager.hasNotification(OverlayNotificationManager.ObserverType.MESSAGE)) {
                        showIncomingMessage();
                    }
                    break;
                case HIDDEN:
                    getView().hideMessage();
                    break;
                default:
                    break;
            }
        }

        /**
         * Drawer for the shared notification window. Its first view is the container that holds
         * both the message_notification child and the alert_notification child.
         */
        private final OverlayDrawer messageDrawer;

        /**
         * Uses FORCE_HIDDEN, which is a different state from the ACTIVITY state set when the open
         * animation ends.
         */
        public void hideMainMenu() {
            overlayService.setMainMenuState(OverlayServiceFacade.MainMenuState.FORCE_HIDDEN);
        }

        /**
         * Activates the shared container and flips it to the message child. It then takes the
         * current MESSAGE group from the manager, fills in the sender, and pauses media playback.
         * resetVoiceState later resumes that playback.
         */
        private void showIncomingMessage() {
            if (hasView()) {
                messageDrawer.setVisibility(View.VISIBLE);
                View drawerView = messageDrawer.getViews().iterator().next();
                messageDrawer.setViewActive(drawerView, true);
                drawerView.findViewById(R.id.message_notification).setVisibility(View.VISIBLE);
                drawerView.findViewById(R.id.alert_notification).setVisibility(View.INVISIBLE);
                notificationGroup = notificationManager.getNotificationGroup(OverlayNotificationManager.ObserverType.MESSAGE);
                getView().setIncomingMessageInfo(toContactUser(notificationGroup));
                getView().cancelAllAnimations();
                getView().setVisibility(View.VISIBLE);
                getView().resetVisibility();
                mediaSession.pause();
                // The receiving mode decides the first step. AUTO_READ goes to PLAYING and NOTIFY
                // goes to ASKING, both timed by the manager's duration for MESSAGE. Any other mode
                // leaves the view shown without a transition.
                ReceivingMode mode = config.getReceivingMode().get();
                switch (mode) {
                    case AUTO_READ:
                        getView().transitionToState(State.PLAYING, notificationManager.getDuration(OverlayNotificationManager.ObserverType.MESSAGE));
                        break;
                    case NOTIFY:
                        getView().transitionToState(State.ASKING, notificationManager.getDuration(OverlayNotificationManager.ObserverType.MESSAGE));
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Records the chosen state together with the name of the last error. The two navigation
         * states move on to the reply step. Every other state ends the interaction through
         * resetVoiceState.
         */
        public void onActionSelected(State state) {
            if (hasView() && state != null) {
                analytics.trackActionSelected(state.toString(), SpeechRecognizer.ErrorType.fromCode(errorType).toString());
                if (state != State.NAVIGATION && state != State.NAVIGATION_AFTER_VOICE_RECOGNITION) {
                    resetVoiceState();
                } else {
                    getView().setState(State.REPLY);
                    startReplyPrompt();
                }
            }
        }

        /**
         * Common end point of the voice flows. It zeroes all counters and the error code, stops
         * the recognizer only while it is listening, silences speech, and resumes media. It then
         * sets the view to READY and finishes the MESSAGE notification in the manager.
         */
        public void resetVoiceState() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                recognitionFailures = 0;
                attemptCount = 0;
                errorType = 0;
                if (speechRecognizer.isListening()) {
                    speechRecognizer.cancel();
                    speechRecognizer.stopListening();
                }
                speechSynthesizer.stop();
                recognitionResult = null;
                mediaSession.resume();
                getView().setState(State.READY);
                notificationManager.finish(OverlayNotificationManager.ObserverType.MESSAGE);
            }
        }

        /**
         * Undoes the drawer steps of showIncomingMessage. It does not finish the notification,
         * which is left to resetVoiceState.
         */
        public void hideMessageView() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                getView().setVisibility(View.INVISIBLE);
                View drawerView = messageDrawer.getViews().iterator().next();
                messageDrawer.setViewActive(drawerView, false);
                messageDrawer.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Returns null for a null group or for a latest entry that has no content. Otherwise it
         * resolves the sender of the latest message through the contact and package managers.
         */
        private ContactUser toContactUser(OverlayNotificationGroup group) {
            ContactUser contactUser = null;
            if (group == null) {
                return null;
            }
            Message message = (Message) group.getLatest().getContent();
            if (message != null) {
                contactUser = message.getSender(contactUserManager, packageManager);
            }
            return contactUser;
        }

        /**
         * Gathers the contents of every entry in index order and plays them with flags true and
         * false. When playback completes, it goes on to address extraction and the next step
         * through processMessages.
         */
        public void readAllMessages() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                speechSynthesizer.stop();
                if (notificationGroup != null) {
                    List<Message> messages = new ArrayList<>(notificationGroup.size());
                    for (int i = 0; i < notificationGroup.size(); i++) {
                        messages.add((Message) notificationGroup.get(i).getContent());
                    }
                    // Errors are logged, and the completion handler runs only on normal
                    // completion.
                    subscriptions.add(messagePlayer.play(toContactUser(notificationGroup), messages, true, false)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(voids -> {
                            }, throwable -> Timber.e(throwable, "" + throwable.getMessage()), () -> {
                                processMessages();
                            }));
                }
            }
        }

        /**
         * Cancels recognition and speech first so the player does not overlap a prompt or a
         * listen. The third play flag is true only in AUTO_READ mode. Completion goes through
         * onReadComplete, and errors are only logged.
         */
        public void playMessage() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                errorType = 0;
                logPlayStart();
                speechRecognizer.cancel();
                speechSynthesizer.stop();
                if (notificationGroup != null) {
                    getView().setState(State.PLAYING);
                    subscriptions.add(messagePlayer.play(toContactUser(notificationGroup), getMessages(), config.getReceivingMode().get() == ReceivingMode.AUTO_READ, true)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(voids -> {
                            }, throwable -> Timber.e(throwable, throwable.getMessage()), () -> {
                                if (hasView()) onReadComplete();
                            }));
                }
            }
        }

        /**
         * Returns null when there is no group. Otherwise it returns a new list of the entry
         * contents in index order.
         */
        private List<Message> getMessages() {
            List<Message> messages = null;
            if (notificationGroup != null) {
                messages = new ArrayList<>(notificationGroup.size());
                for (int i = 0; i < notificationGroup.size(); i++) {
                    messages.add((Message) notificationGroup.get(i).getContent());
                }
            }
            return messages;
        }

        void onReadComplete() {
            if (hasView()) {
                analytics.trackMessageReadComplete();
                processMessages();
            }
        }

        /**
         * Builds the message list twice, once to extract addresses and once to pair with them.
         * zipWith pairs by position and stops at the shorter list, so 1 address and 3 messages
         * saves a single record, pairing the address with message 0. Saving runs on the io
         * scheduler without waiting for a result.
         */
        public void processMessages() {
            List<String> addresses = extractAddresses(getMessages());
            Observable.from(addresses).zipWith(getMessages(), this::recordMessage).subscribeOn(Schedulers.io()).subscribe(); // fire and forget
            logReadStart();
            updateAddressState(addresses);
            // With no address, the reply prompt starts here. With addresses, updateAddressState
            // has already started the navigation suggestion.
            if (addresses.isEmpty()) {
                startReplyPrompt();
            }
        }

        /**
         * Returns null because zip needs a value, but only the save matters. The application
         * context is cast to Application for saveAddress.
         */
        Object recordMessage(String addresses, Message message) {
            destinationManager.saveAddress((android.app.Application) applicationContext, message.getId(), addresses);
            return null;
        }

        /**
         * Resets the error code and attempt count, then speaks the listen prompt with the
         * localized command word filled into its placeholder. bindView ends the speech stream when
         * the view detaches, and completion moves on to listening.
         */
        final void startListenVoiceCommandRecognition() {
            if (hasView()) {
                errorType = 0;
                attemptCount = 0;
                logListenStart();
                speechSynthesizer.stop();
                String command = getView().getResources().getString(R.string.incoming_message_listen_command);
                CharSequence prompt = Phrase.from(getView(), R.string.voice_recognition_listen_ask)
                        .put("incoming_message_listen_command", command)
                        .format();
                speechSynthesizer.speak(prompt.toString())
                        .compose(RxLifecycle.<Boolean>bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(this::onListenPromptCompleted)
                        .subscribe(integer -> {
                        }, throwable -> Timber.w(throwable, "Error in speak. startListenVoiceCommandRecognition."));
            }
        }

        /**
         * Shows the microphone indicator only after the prompt finishes, so the recognizer does
         * not hear the prompt.
         */
        void onListenPromptCompleted() {
            if (hasView()) {
                getView().showVoiceInputIndicator();
                listenForCommand();
            }
        }

        /**
         * Passes consolidate as true on retries, that is, whenever attemptCount is nonzero.
         * Results go to onListenCommands, errors go to onListenError, and normal completion goes
         * to retryListen.
         */
        private void listenForCommand() {
            if (hasView()) {
                boolean consolidate = attemptCount != 0;
                speechRecognizer.cancel();
                speechRecognizer.listen(consolidate)
                        .compose(RxLifecycle.<List<String>>bindView(getView()))
                        .subscribe(this::onListenCommands, this::onListenError, this::retryListen);
            }
        }

        /**
         * Matches are checked in order: listen, then cancel, then a miss. On a first miss,
         * attemptCount becomes 1 and nothing else happens here, so the completion handler
         * retryListen listens again. On a second miss, attemptCount reaches 2, is reset to 0, and
         * the view counts down in ASKING_AFTER_VOICE_RECOGNITION.
         */
        void onListenCommands(List<String> recognitionResults) {
            if (voiceCommandDictionary.matches(recognitionResults, VoiceCommandDictionary.CommandType.LISTEN_MESSAGE)) {
                logListenSuccess(true);
                attemptCount = 0;
                playMessage();
            } else if (voiceCommandDictionary.matches(recognitionResults, VoiceCommandDictionary.CommandType.CANCEL)) {
                if (hasView()) {
                    attemptCount = 0;
                    logCancel(getView().getState().toString());
                    resetVoiceState();
                }
            } else {
                attemptCount++;
                errorType = ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.LISTEN.toString(), ErrorType.ERROR_NOT_IN_DICTIONARY.toString(), 0);
                if (attemptCount >= MAX_RECOGNITION_ATTEMPTS) {
                    attemptCount = 0;
                    getView().startCountDown();
                    getView().setState(State.ASKING_AFTER_VOICE_RECOGNITION);
                }
            }
        }

        /**
         * Listens again directly from here, because under the Rx contract no completion follows an
         * error. An exception that is not a SpeechRecognizerException is only logged and leaves
         * errorType as it was.
         */
        void onListenError(Throwable throwable) {
            attemptCount++;
            if (throwable instanceof SpeechRecognizerException) {
                errorType = ((SpeechRecognizerException) throwable).getErrorCode();
                analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.LISTEN.toString(), ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode()).toString(), ((SpeechRecognizerException) throwable).getConfidence());
            } else {
                Timber.e(throwable, "unknown exception type thrown");
            }
            // With a limit of 2, the first error listens again and the second error starts the
            // countdown.
            if (attemptCount < MAX_RECOGNITION_ATTEMPTS) {
                listenForCommand();
            } else {
                attemptCount = 0;
                getView().startCountDown();
                getView().setState(State.ASKING_AFTER_VOICE_RECOGNITION);
            }
        }

        /**
         * Runs when a listen stream completes. It listens again only after a miss that left
         * attemptCount above 0, so success or giving up, both of which zero the count, ends the
         * loop.
         */
        void retryListen() {
            if (attemptCount > 0) {
                listenForCommand();
            }
        }

        /**
         * Same shape as startListenVoiceCommandRecognition, but with the reply prompt and reply
         * command word. Completion goes to onReplyPromptCompleted.
         */
        public void startReplyPrompt() {
            if (hasView()) {
                errorType = 0;
                attemptCount = 0;
                logReplyStart();
                speechSynthesizer.stop();
                String command = getView().getResources().getString(R.string.incoming_message_reply_command);
                CharSequence prompt = Phrase.from(getView(), R.string.voice_recognition_reply_ask)
                        .put("incoming_message_reply_command", command)
                        .format();
                speechSynthesizer.speak(prompt.toString())
                        .compose(RxLifecycle.<Boolean>bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(this::onReplyPromptCompleted)
                        .subscribe(integer -> {
                        }, throwable -> Timber.w(throwable, "Error in speak. startReplyVoiceCommandRecognition"));
            }
        }

        void onReplyPromptCompleted() {
            if (hasView()) {
                getView().showVoiceInputIndicator();
                listenForReply();
            }
        }

        /**
         * Same retry wiring as listenForCommand, using the reply handlers.
         */
        private void listenForReply() {
            boolean consolidate = attemptCount != 0;
            speechRecognizer.cancel();
            speechRecognizer.listen(consolidate)
                    .subscribe(this::onReplyCommands, this::onReplyError, this::retryReply);
        }

        /**
         * The first match wins, in this order: REPLY_MESSAGE starts dictation through the
         * VOICE_RECOGNITION state, CANCEL ends the interaction, and LISTEN_AGAIN replays the
         * messages. Anything else counts as a miss, and after two misses the view counts down in
         * REPLY_AFTER_VOICE_RECOGNITION.
         */
        void onReplyCommands(List<String> recognitionResults) {
            if (voiceCommandDictionary.matches(recognitionResults, VoiceCommandDictionary.CommandType.REPLY_MESSAGE)) {
                attemptCount = 0;
                logReplySuccess(true);
                getView().cancelAllAnimations();
                getView().setState(State.VOICE_RECOGNITION);
            } else if (voiceCommandDictionary.matches(recognitionResults, VoiceCommandDictionary.CommandType.CANCEL)) {
                if (hasView()) {
                    attemptCount = 0;
                    logCancel(getView().getState().toString());
                    resetVoiceState();
                }
            } else if (voiceCommandDictionary.matches(recognitionResults, VoiceCommandDictionary.CommandType.LISTEN_AGAIN)) {
                if (hasView()) {
                    attemptCount = 0;
                    playMessage();
                }
            } else {
                attemptCount++;
                errorType = ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.REPLY.toString(), ErrorType.ERROR_NOT_IN_DICTIONARY.toString(), 0);
                if (attemptCount >= MAX_RECOGNITION_ATTEMPTS) {
                    attemptCount = 0;
                    getView().startCountDown();
                    getView().setState(State.REPLY_AFTER_VOICE_RECOGNITION);
                }
            }
        }

        /**
         * Mirrors onListenError for the reply step, and falls back to
         * REPLY_AFTER_VOICE_RECOGNITION once both attempts have failed.
         */
        void onReplyError(Throwable throwable) {
            attemptCount++;
            if (throwable instanceof SpeechRecognizerException) {
                errorType = ((SpeechRecognizerException) throwable).getErrorCode();
                analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.REPLY.toString(), ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode()).toString(), ((SpeechRecognizerException) throwable).getConfidence());
            } else {
                Timber.e(throwable, "unknown exception type thrown");
            }
            if (attemptCount < MAX_RECOGNITION_ATTEMPTS) {
                listenForReply();
            } else {
                attemptCount = 0;
                getView().startCountDown();
                getView().setState(State.REPLY_AFTER_VOICE_RECOGNITION);
            }
        }

        /**
         * Completion handler for reply listening. It listens again only while misses are pending.
         */
        void retryReply() {
            if (attemptCount > 0) {
                listenForReply();
            }
        }

        /**
         * Silences speech and recognition, then speaks the dictation prompt. When the prompt
         * completes, it starts listening for the message text.
         */
        public void startSpeechToText() {
            if (hasView()) {
                errorType = 0;
                speechSynthesizer.stop();
                speechRecognizer.cancel();
                logSpeechToTextStart();
                speechSynthesizer.speak(R.string.voice_recognition_dialog_prompt, 1)
                        .compose(RxLifecycle.<Boolean>bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(this::onSpeechToTextPrompted)
                        .subscribe(i -> {
                        }, throwable -> Timber.w(throwable, "Error in speak. speechToText"));
            }
        }

        void onSpeechToTextPrompted() {
            if (hasView()) {
                listenForMessageText();
            }
        }

        /**
         * Restarts the view's input animation for each listen. This listen has no completion
         * handler, so retries come only from onMessageTextError.
         */
        public void listenForMessageText() {
            boolean consolidate = attemptCount != 0;
            speechRecognizer.cancel();
            getView().restartVoiceInputAnimation();
            speechRecognizer.listen(consolidate)
                    .subscribe(this::onMessageTextResult, this::onMessageTextError);
        }

        /**
         * Keeps only the first hypothesis, so the list must not be empty. The text is normalized
         * with StringUtils before it is shown and stored. Both counters are cleared for the
         * confirmation step.
         */
        void onMessageTextResult(List<String> recognitionResult) {
            if (hasView()) {
                this.recognitionResult = StringUtils.normalize(recognitionResult.get(0));
                logMessageTextSuccess();
                getView().setSpeechRecognitionResultText(this.recognitionResult);
                getView().setState(State.VOICE_RECOGNITION_RESULT);
                recognitionFailures = 0;
                attemptCount = 0;
            }
        }

        /**
         * Does nothing while the recognizer reports it was canceled. For example, the first error
         * sets attemptCount to 1 and listens again. The second error sets it to 2, raises
         * recognitionFailures to 1, zeroes attemptCount and speaks the repeat prompt before
         * listening again. A second exhausted round brings failures to 2, which speaks the error
         * prompt and then resets the interaction.
         */
        void onMessageTextError(Throwable throwable) {
            if (hasView()) {
                if (!speechRecognizer.isCanceled()) {
                    attemptCount++;
                    if (attemptCount >= MAX_RECOGNITION_ATTEMPTS) {
                        recognitionFailures++;
                    }

                    if (throwable instanceof SpeechRecognizerException) {
                        errorType = ((SpeechRecognizerException) throwable).getErrorCode();
                        analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.MESSAGE_TEXT.toString(), ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode()).toString(), ((SpeechRecognizerException) throwable).getConfidence());
                    } else {
                        Timber.e(throwable, "unknown exception type thrown");
                    }
                    if (attemptCount < MAX_RECOGNITION_ATTEMPTS) {
                        listenForMessageText();
                    } else {
                        attemptCount = 0;
                        if (recognitionFailures < MAX_RECOGNITION_FAILURES) {
                            speechSynthesizer.speak(R.string.voice_recognition_repeat, 1)
                                    .compose(RxLifecycle.<Boolean>bindView(getView()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnCompleted(this::listenForMessageText)
                                    .subscribe(voids -> {
                                    }, error -> Timber.w(error, "Error in speak. startSpeechToTextRecognition repeat"));
                        } else {
                            speechSynthesizer.speak(R.string.voice_recognition_error, 1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(voids -> {
                                    }, this::resetFailureCount, this::cancelMessageTextRecognition);
                        }
                    }
                }
            }
        }

        /**
         * Error handler for the final error prompt. It clears only the failure count and leaves
         * the view state alone.
         */
        void resetFailureCount(Throwable throwable) {
            recognitionFailures = 0;
        }

        /**
         * Runs once the error prompt has finished, and ends the whole interaction.
         */
        void cancelMessageTextRecognition() {
            resetVoiceState();
            recognitionFailures = 0;
        }

        /**
         * Reads the text back using the text placeholder of the confirm string. When that speech
         * completes, it listens for a yes or no answer. The text is passed along through every
         * callback so that a retry can read it back again.
         */
        public void confirmMessageText(String messageText) {
            if (hasView()) {
                errorType = 0;
                logConfirmStart();
                speechRecognizer.cancel();
                CharSequence prompt = Phrase.from(getView(), R.string.voice_recognition_confirm)
                        .put("text", messageText)
                        .format();
                speechSynthesizer.speak(prompt.toString())
                        .compose(RxLifecycle.<Boolean>bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(() -> onConfirmRetry(messageText))
                        .subscribe(i -> {
                        }, throwable -> Timber.w(throwable, "Error in speak. startSpeechToTextConfirmation"));
            }
        }

        void onConfirmRetry(String messageText) {
            if (hasView()) {
                listenForConfirm(messageText);
            }
        }

        /**
         * Each lambda captures messageText. Results, errors and completion go to the confirm
         * handlers.
         */
        public void listenForConfirm(String messageText) {
            boolean consolidate = attemptCount != 0;
            speechRecognizer.listen(consolidate)
                    .subscribe(strings -> onConfirmCommands(messageText, strings),
                            throwable -> onConfirmError(messageText, throwable),
                            () -> retryConfirm(messageText));
        }

        /**
         * YES sends the message, and NO returns to the VOICE_RECOGNITION state to dictate again.
         * Both clear the counters, and both log the confirm result as true. CANCEL ends the
         * interaction. Any other result is a miss, and the second miss adds a failure and hands
         * over to repeatConfirm.
         */
        void onConfirmCommands(String messageText, List<String> results) {
            if (voiceCommandDictionary.matches(results, VoiceCommandDictionary.CommandType.YES)) {
                recognitionFailures = 0;
                attemptCount = 0;
                logConfirmResult(true);
                sendConfirmedMessage();
            } else if (voiceCommandDictionary.matches(results, VoiceCommandDictionary.CommandType.NO)) {
                recognitionFailures = 0;
                attemptCount = 0;
                logConfirmResult(true);
                logConfirmCancel();
                getView().setState(State.VOICE_RECOGNITION); // go back to voice recognition
            } else if (voiceCommandDictionary.matches(results, VoiceCommandDictionary.CommandType.CANCEL)) {
                if (hasView()) {
                    logCancel(getView().getState().toString());
                    resetVoiceState();
                }
            } else {
                errorType = ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.CONFIRM.toString(), ErrorType.ERROR_NOT_IN_DICTIONARY.toString(), 0);
                attemptCount++;
                if (attemptCount >= MAX_RECOGNITION_ATTEMPTS) {
                    recognitionFailures++;
                    repeatConfirm(messageText);
                }
            }
        }

        /**
         * Records the error, then listens again until the attempts run out. After that it adds a
         * failure and hands over to repeatConfirm.
         */
        void onConfirmError(String messageText, Throwable throwable) {
            if (throwable instanceof SpeechRecognizerException) {
                errorType = ((SpeechRecognizerException) throwable).getErrorCode();
                analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.CONFIRM.toString(), ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode()).toString(), ((SpeechRecognizerException) throwable).getConfidence());
            } else {
                Timber.e(throwable, "unknown exception type thrown");
            }
            attemptCount++;
            if (attemptCount >= MAX_RECOGNITION_ATTEMPTS) {
                recognitionFailures++;
                repeatConfirm(messageText);
            } else {
                listenForConfirm(messageText);
            }
        }

        /**
         * Completion handler for confirm listening. It listens again only after a miss.
         */
        void retryConfirm(String messageText) {
            if (attemptCount > 0) {
                listenForConfirm(messageText);
            }
        }

        /**
         * Skipped when the view is gone or the recognizer was canceled. The first exhausted round,
         * with failures at 1, speaks the repeat prompt and then reads the text back again. The
         * second round, with failures at 2, speaks the error prompt and resets the interaction.
         */
        private void repeatConfirm(String messageText) {
            if (hasView() && !speechRecognizer.isCanceled()) {
                attemptCount = 0;
                if (recognitionFailures < MAX_RECOGNITION_FAILURES) {
                    speechSynthesizer.speak(R.string.voice_recognition_repeat, 1)
                            .compose(RxLifecycle.<Boolean>bindView(getView()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnCompleted(() -> onConfirmPrompted(messageText))
                            .subscribe(i -> {
                            }, throwable -> Timber.w(throwable, "Error in speak. doSpeechToTextConfirmErrorHandling repeat"));
                } else {
                    speechSynthesizer.speak(R.string.voice_recognition_error, 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(i -> {
                            }, this::resetConfirmCount, this::cancelConfirmRecognition);
                }
            }
        }

        /**
         * Restarts the whole confirmation, including reading the text back.
         */
        void onConfirmPrompted(String messageText) {
            confirmMessageText(messageText);
        }

        void resetConfirmCount(Throwable throwable) {
            recognitionFailures = 0;
        }

        /**
         * Runs after the error prompt has been spoken, and ends the interaction.
         */
        void cancelConfirmRecognition() {
            resetVoiceState();
            recognitionFailures = 0;
        }

        /**
         * Does nothing without a dictation result. The text is copied into a final local when this
         * runs, so the send that follows the sending prompt uses that value.
         */
        public void sendConfirmedMessage() {
            if (recognitionResult != null && hasView()) {
                final String text = recognitionResult;
                speechSynthesizer.stop();
                speechRecognizer.cancel();
                errorType = 0;
                speechSynthesizer.speak(R.string.voice_recognition_sending, 1)
                        .compose(RxLifecycle.<Boolean>bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(() -> sendMessageText(text))
                        .subscribe(i -> {
                        }, throwable -> Timber.w(throwable, "Error in speak. voiceRecognitionConfirmSend sending"));
            }
        }

        /**
         * Replies to the group's selected entry, not its latest, through the messenger container.
         * Success continues to onMessageSent, and failures are only logged.
         */
        void sendMessageText(String text) {
            if (notificationGroup != null) {
                List<ContactUser> destinations = contactUserManager.findByAddress(notificationGroup.getAddress());
                if (destinations.size() == 0) {
                    destinations.add(new ContactUser(notificationGroup.getAddress()));
                }
                Message selectedMessage = (Message) notificationGroup.getSelected().getContent();
                subscriptions.add(messengerContainer.reply(selectedMessage, text)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(avoid -> onMessageSent(selectedMessage, text),
                                throwable -> Timber.e(throwable, "" + throwable.getMessage())));
            }
        }

        /**
         * Speaks the sent confirmation. When that completes, it records the send and finishes the
         * interaction.
         */
        void onMessageSent(Message message, String text) {
            speechSynthesizer.speak(R.string.voice_recognition_sent, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(() -> onMessageSentCompleted(message, text))
                    .subscribe(i -> {
                    }, throwable -> Timber.w(throwable, "Error in speak. voiceRecognitionConfirmSend sent"));
        }

        /**
         * Logs the length of the sent text. If the app is not in the foreground, it starts
         * MainActivity, and then it resets the voice state either way.
         */
        void onMessageSentCompleted(Message message, String text) {
            analytics.trackMessageSent(true, MessageType.TEXT_BY_VOICE.toString(), message.getApplicationLabel(applicationContext), text.length());
            if (!applicationController.isInForeground()) {
                // bring the main activity back to the front
                Intent intent = new Intent(applicationContext, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required here, because the activity is started from
                // the application context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(intent);
            }
            resetVoiceState();
        }

        /**
         * Builds the destination from the first extracted address. A result of true or false is
         * narrated, and an error shows a toast saying no navigation app was found.
         */
        public void startNavigation() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                Destination destination = new Destination(destinationAddress);
                applicationController.startNavigation(destination)
                        .subscribe(aBoolean -> onNavigationRequestResult(destination, aBoolean), this::onNavigationAppError);
            }
        }

        /**
         * On success, it narrates that navigation is starting and then looks up the navigation app
         * so the analytics event can name it. On failure, it only narrates the error.
         */
        void onNavigationRequestResult(Destination destination, Boolean isSuccess) {
            if (isSuccess) {
                feedbackManager.narrate(R.string.voice_narration_navigation_starting);
                applicationController.getNavigationApplication()
                        .subscribe(registeredApplication -> onNavigationAppSelected(destination, registeredApplication),
                                throwable -> Timber.e(throwable, "error while loading navigation application"));
            } else {
                feedbackManager.narrate(R.string.voice_narration_navigation_start_error);
            }
        }

        void onNavigationAppSelected(Destination destination, RegisteredApplication registeredApplication) {
            // Records the event with the source label notification and the resolved application.
            analytics.trackNavigation("notification", destination, 0, null, 1, registeredApplication);
        }

        void onNavigationAppError(Throwable throwable) {
            feedbackManager.showToast(R.string.toast_navigation_no_navigation_app_found_error, true);
            Timber.e(throwable, "error while loading navigation application");
        }

        /**
         * Passed as the second argument to speak for the navigation suggestion. It has the same
         * value as the literal 1 that the other speak calls pass.
         */
        final public static int PROGRESS = 1;

        /**
         * Silences any current speech and recognition, then speaks the suggestion. Completion
         * leads to a single listen for a start command.
         */
        public void suggestNavigation() {
            if (hasView()) {
                errorType = 0;
                logNavigationStart();
                speechSynthesizer.stop();
                speechRecognizer.cancel();
                speechSynthesizer.speak(R.string.voice_narration_message_incoming_with_address_suggest_navigation, PROGRESS)
                        .compose(RxLifecycle.<Boolean>bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(this::onSuggestNavigationCompleted)
                        .subscribe(i -> {
                        }, throwable -> Timber.w(throwable, "Error in speak. startNavigationVoiceRecognition"));
            }
        }

        /**
         * Listens once, with no consolidate flag and no completion retry. A miss or an error goes
         * straight to the countdown.
         */
        void onSuggestNavigationCompleted() {
            if (hasView()) {
                getView().showVoiceInputIndicator();
                speechRecognizer.listen()
                        .compose(RxLifecycle.<List<String>>bindView(getView()))
                        .subscribe(this::onNavigationCommands, this::onNavigationCommandError);
            }
        }

        /**
         * START_NAVIGATION starts navigation. Any other result starts the countdown in
         * NAVIGATION_AFTER_VOICE_RECOGNITION and records a dictionary miss.
         */
        void onNavigationCommands(List<String> results) {
            if (hasView()) {
                if (voiceCommandDictionary.matches(results, VoiceCommandDictionary.CommandType.START_NAVIGATION)) {
                    logNavigationResult(true);
                    startNavigationVoiceRecognition();
                } else {
                    errorType = ErrorType.ERROR_NOT_IN_DICTIONARY.getCode();
                    getView().startCountDown();
                    getView().setState(State.NAVIGATION_AFTER_VOICE_RECOGNITION);
                    analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.START_NAVIGATION.toString(), ErrorType.ERROR_NOT_IN_DICTIONARY.toString(), 0);
                }
            }
        }

        /**
         * Records the error and falls back to the navigation countdown. This step never listens
         * again.
         */
        void onNavigationCommandError(Throwable throwable) {
            if (throwable instanceof SpeechRecognizerException) {
                errorType = ((SpeechRecognizerException) throwable).getErrorCode();
                analytics.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(), SpeechRecognizer.Step.START_NAVIGATION.toString(), ErrorType.fromCode(((SpeechRecognizerException) throwable).getErrorCode()).toString(), ((SpeechRecognizerException) throwable).getConfidence());
            } else {
                Timber.e(throwable, "unknown exception type thrown");
            }
            getView().startCountDown();
            getView().setState(State.NAVIGATION_AFTER_VOICE_RECOGNITION);
        }

        /**
         * Stops speech, then requests navigation and shows NAVIGATION_WAITING after that request
         * has been made.
         */
        public void startNavigationVoiceRecognition() {
            if (hasView()) {
                errorType = 0;
                speechRecognizer.cancel();
                speechSynthesizer.stop();
                logNavigationWaitStart();
                startNavigation();
                getView().setState(State.NAVIGATION_WAITING);
            }
        }

        /**
         * With no addresses, it only sets REPLY, and processMessages starts the reply prompt.
         * Otherwise it suggests navigation to the first address, so addresses A and B give
         * destinationAddress A and show A in the view.
         */
        private void updateAddressState(List<String> addresses) {
            if (hasView()) {
                if (addresses.size() == 0) {
                    getView().setState(State.REPLY);
                } else {
                    getView().setState(State.NAVIGATION);
                    suggestNavigation();
                    destinationAddress = addresses.get(0);
                    getView().setDestinationAddressText(destinationAddress);
                }
            }
        }

        /**
         * Joins the bodies with no separator, so bodies "meet at" and "5 Main St" are scanned as
         * the single string "meet at5 Main St".
         */
        private List<String> extractAddresses(List<Message> messages) {
            StringBuilder builder = new StringBuilder();
            for (Message message : messages) {
                builder.append(message.getBody());
            }
            return addressExtractor.extract(builder.toString());
        }

        /**
         * Suspends the notification manager and ends the current voice interaction, hiding the tab
         * state while the reset runs. It then scales the animation view, and when the animation
         * ends it opens IncomingMessageActivity with the current group.
         */
        public void startAnimation() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                logAnimationStart();
                notificationManager.setSuspended(true);
                tabStateBroker.setHidden(true);
                resetVoiceState();
                tabStateBroker.setHidden(false);
                animationView.startScaleAnimation(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (hasView()) {
                            // The animation drawer becomes visible only once the animation
                            // actually starts, and only while a view is attached.
                            animationDrawer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (hasView()) {
                            overlayService.setMainMenuState(OverlayServiceFacade.MainMenuState.ACTIVITY);
                            Context context = getView().getContext();
                            Intent i = new Intent(context, IncomingMessageActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Wraps the single group in an ArrayList, because
                            // putParcelableArrayListExtra accepts only an ArrayList.
                            i.putParcelableArrayListExtra("notification_groups", new ArrayList<>(Collections.singleton(notificationGroup)));
                            context.startActivity(i);
                            // Posting defers hiding until after this callback has returned.
                            handler.post(this::hideAnimationView);
                        }
                    }

                    void hideAnimationView() {
                        // animationView may already be null if dropView ran before the posted
                        // task.
                        if (animationView != null) {
                            animationDrawer.setVisibility(View.INVISIBLE);
                            animationView.resetScale();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }

        public void logListenStart() {
            analytics.trackListenStart();
        }

        /**
         * Each result logger also sends the name of the current errorType, so calling it before a
         * step resets errorType keeps the last error.
         */
        public void logListenSuccess(boolean success) {
            analytics.trackListenResult(success, SpeechRecognizer.ErrorType.fromCode(errorType).toString());
        }

        public void logPlayStart() {
            analytics.trackPlayStart();
        }

        public void logReadStart() {
            analytics.trackReadStart();
        }

        public void logReplyStart() {
            analytics.trackReplyStart();
        }

        public void logReplySuccess(boolean success) {
            analytics.trackReplyResult(success, SpeechRecognizer.ErrorType.fromCode(errorType).toString());
        }

        public void logSpeechToTextStart() {
            analytics.trackSpeechToTextStart();
        }

        public void logMessageTextSuccess() {
            analytics.trackMessageTextResult();
        }

        public void logConfirmStart() {
            analytics.trackConfirmStart();
        }

        public void logConfirmResult(boolean success) {
            analytics.trackConfirmResult(success, SpeechRecognizer.ErrorType.fromCode(errorType).toString());
        }

        public void logNavigationStart() {
            analytics.trackNavigationSuggestStart();
        }

        public void logNavigationResult(boolean success) {
            analytics.trackNavigationResult(success, SpeechRecognizer.ErrorType.fromCode(errorType).toString());
        }

        public void logNavigationWaitStart() {
            analytics.trackNavigationWaitStart();
        }

        public void logSendStart() {
            analytics.trackSendStart();
        }

        public void logAnimationStart() {
            analytics.trackAnimationStart();
        }

        public void logVoiceRecognitionText(String voiceRecognizedText) {
            analytics.trackVoiceRecognitionText(voiceRecognizedText, SpeechRecognizer.ErrorType.fromCode(errorType).toString());
        }

        public void logCancel(String state) {
            analytics.trackCancel(state);
        }

        /**
         * Requires a non-null group that has a selected entry.
         */
        public void logMessage() {
            Message message = (Message) notificationGroup.getSelected().getContent();
            analytics.trackMessage(message.getApplicationLabel(applicationContext));
        }

        public void logConfirmCancel() {
            analytics.trackConfirmCancel();
        }
    }

    /**
     * Shows the latest ALERT notification in the shared drawer container, making the alert child
     * visible and the message child invisible. It turns taps into calls or navigation, and it
     * dismisses the alert on HIDDEN or when the phone rings.
     */
    public static class AlertNotificationPresenter extends ViewPresenter<AlertNotificationView> {

        private final OverlayServiceFacade overlayService;

        private final OverlayDrawer overlayDrawer;

        private final OverlayNotificationManager notificationManager;

        private final FeedbackManager feedbackManager;

        private final PhoneAppManager phoneAppManager;

        private final ApplicationController applicationController;

        /**
         * Cached group. showAlert fetches a new group from the manager only when this is null, and
         * hideAlert sets it to null so the next alert is fetched fresh.
         */
        private OverlayNotificationGroup notificationGroup;

        private CompositeSubscription subscriptions = new CompositeSubscription();

        @Inject
        AlertNotificationPresenter(OverlayDrawer overlayDrawer,
                OverlayNotificationManager notificationManager,
                PhoneAppManager phoneAppManager,
                FeedbackManager feedbackManager,
                OverlayServiceFacade overlayService,
                ApplicationController applicationController) {
            this.overlayDrawer = overlayDrawer;
            this.notificationManager = notificationManager;
            this.phoneAppManager = phoneAppManager;
            this.feedbackManager = feedbackManager;
            this.overlayService = overlayService;
            this.applicationController = applicationController;
        }

        /**
         * Restores the cached group, then subscribes to ALERT visibility and to ringing calls. If
         * the alert is already showing when the view attaches, it shows it at once.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            if (hasView()) {
                if (savedInstanceState != null) {
                    notificationGroup = savedInstanceState.getParcelable("message_group");
                }
                subscriptions.add(notificationManager.observeVisibility(OverlayNotificationManager.ObserverType.ALERT)
                        .subscribe(visibilityState -> onVisibilityChanged(visibilityState),
                                throwable -> Timber.e(throwable, "" + throwable.getMessage())));

                subscriptions.add(phoneAppManager.observeStateChanges()
                        .filter(state -> state.state == PhoneAppManager.State.INCOMING_RINGING)
                        .subscribe(this::onPhoneStateChanged,
                                throwable -> Timber.e(throwable, "" + throwable.getMessage())));

                if (notificationManager.getVisibility(OverlayNotificationManager.ObserverType.ALERT) == OverlayNotificationManager.VisibilityState.SHOWING) {
                    getView().setVisibility(View.VISIBLE);
                    showAlert();
                }
            }
        }

        /**
         * Every ringing emission dismisses the alert.
         */
        void onPhoneStateChanged(PhoneAppManager.ChangedState state) {
            getView().dismiss();
        }

        @Override
        public void dropView(AlertNotificationView view) {
            subscriptions.clear();
            super.dropView(view);
        }

        /**
         * Writes the group, and calls super.onSave, only while a view is attached. The key matches
         * the one read in onLoad.
         */
        @Override
        protected void onSave(Bundle outState) {
            if (hasView()) {
                outState.putParcelable("message_group", notificationGroup);
                super.onSave(outState);
            }
        }

        /**
         * HIDDEN dismisses the view only while a group is held. SHOWING opens the alert only if
         * the manager still has an ALERT notification.
         */
        private void onVisibilityChanged(OverlayNotificationManager.VisibilityState notificationState) {
            if (hasView()) {
                switch (notificationState) {
                    case SHOWING:
                        if (notificationManager.hasNotification(OverlayNotificationManager.ObserverType.ALERT)) {
                            showAlert();
                        }
                        break;
                    case HIDDEN:
                        if (notificationGroup != null) {
                            getView().dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The latest entry must hold AlertsManager.AlertData, because it is cast directly. The
         * shared container is resized to the full screen before it is activated and switched to
         * the alert child.
         */
        private void showAlert() {
            if (notificationGroup == null) {
                notificationGroup = notificationManager.getNotificationGroup(OverlayNotificationManager.ObserverType.ALERT);
            }
            AlertsManager.AlertData alert = (AlertsManager.AlertData) notificationGroup.getLatest().getContent();
            getView().setAlert(alert);
            overlayDrawer.setVisibility(View.VISIBLE);
            View drawerView = overlayDrawer.getViews().iterator().next();
            overlayDrawer.updateViewLayout(drawerView, 0, 0,
                    WindowUtils.getScreenWidth(getView().getContext()),
                    WindowUtils.getScreenHeight(getView().getContext()));
            overlayDrawer.setViewActive(drawerView, true);
            drawerView.findViewById(R.id.message_notification).setVisibility(View.INVISIBLE);
            drawerView.findViewById(R.id.alert_notification).setVisibility(View.VISIBLE);
            getView().showAlert();
        }

        public void playFeedback(int feedbackId) {
            feedbackManager.play(feedbackId);
        }

        public void playFeedback(String feedback) {
            feedbackManager.play(feedback);
        }

        /**
         * A return value of 0 from call counts as started. The overlay service is then told about
         * the call and the alert is dismissed. Any other value leaves the alert on screen.
         */
        public void onContactSelected(String userId) {
            ThreadUtils.checkMainThread();
            if (hasView() && phoneAppManager.call(userId) == 0) {
                ContactUser contactUser = new ContactUser(userId);
                overlayService.onCallStarted(contactUser);
                getView().dismiss();
            }
        }

        /**
         * Narrates whether navigation started. An error shows a toast saying no navigation app was
         * found.
         */
        public void onDestinationSelected(Destination destination) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                applicationController.startNavigation(destination)
                        .subscribe(aBoolean -> onNavigationStarted(aBoolean), throwable -> onNavigationError(throwable));
            }
        }

        void onNavigationStarted(Boolean isSuccess) {
            if (isSuccess) {
                feedbackManager.narrate(R.string.voice_narration_navigation_starting);
            } else {
                feedbackManager.narrate(R.string.voice_narration_navigation_start_error);
            }
        }

        void onNavigationError(Throwable throwable) {
            feedbackManager.showToast(R.string.toast_navigation_no_navigation_app_found_error, true);
            Timber.e(throwable, "error while loading navigation application");
        }

        /**
         * Clears the cached group, hides the view and the drawer, and finishes the ALERT
         * notification so the manager can move on.
         */
        public void hideAlert() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                notificationGroup = null;
                getView().setVisibility(View.INVISIBLE);
                View drawerView = overlayDrawer.getViews().iterator().next();
                overlayDrawer.setViewActive(drawerView, false);
                overlayDrawer.setVisibility(View.INVISIBLE);
                notificationManager.finish(OverlayNotificationManager.ObserverType.ALERT);
            }
        }
    }

    /**
     * complete is false because the providers' arguments, such as Application and DriveModeConfig,
     * come from an enclosing graph. The injects list names the views that receive members from
     * this scope.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    AlertNotificationView.class,
                    MessageNotificationView.class,
                    MessageNotificationAnimationView.class,
                    MessageNotificationBall.class,
                    GlobalMenuBallView.class
            }
    )
    public class Module {
        // Builds the ball configuration from the stored ball setting, which is read when the
        // binding is first requested.
        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application context, DriveModeConfig config) {
            return GlobalMenuScreen.BallConfig.create(context, config.getBallSetting().get());
        }
    }

}
