/*
 * A navigation path that asks the driver, by speech, whether to hear newly received messages
 * before they are played. The screen object carries one OverlayNotificationGroup through a Parcel,
 * and its inner Module hands that group to the injection graph, so the Presenter and the playback
 * screen it opens work on the same messages. The Presenter runs the flow: onLoad either closes,
 * jumps straight to playback in auto-read mode, or subscribes to close events. Then playMessages
 * speaks the messages, startListening speaks the question, the view shows a prompt, and
 * startRecognition listens for a listen or cancel command. Recognition errors retry once and then
 * fall back to a countdown, and dropView cancels every subscription.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.transition.DispatcherToMessageTransition;
import com.velvivia.drivemode.overlay2.framework.ui.transition.PlayBackAskingToPlaybackAskingTransition;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationPlaybackAskingView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.model.ReceivingMode;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.squareup.phrase.Phrase;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * A screen to decide whether to play back the received messages
 */
public class MessageNotificationPlaybackAskingScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Chooses the entry transition from the class of the screen being left. A dispatch screen or
     * another instance of this screen gets its injected transition; any other previous screen
     * yields null from the map.
     */
    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(DispatcherToMessageTransition dispatcherTransition, PlayBackAskingToPlaybackAskingTransition selfTransition) {
            // Built once in the constructor and wrapped unmodifiable, so the mapping cannot change
            // after injection.
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(NotificationDispatchScreen.class, dispatcherTransition);
            transitions.put(MessageNotificationPlaybackAskingScreen.class, selfTransition);
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Only the exact class of the source path is looked up. The to and direction arguments
            // are ignored, and a subclass of a mapped screen would not match.
            return transitions.get(from.getClass());
        }
    }

    /**
     * Not static, so each Module instance belongs to a screen object and can read its
     * mNotificationGroup. complete = false lets the graph satisfy dependencies this module does
     * not provide, such as the Presenter's services, from elsewhere.
     */
    @dagger.Module(
            injects = {
                    MessageNotificationPlaybackAskingView.class,
                    TransitionFactory.class
            },
            complete = false
    )
    public class Module {

        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            // Returns the group the screen was created or unparcelled with. This is the group the
            // Presenter later reads, counts and forwards to the playback screen.
            return mNotificationGroup;
        }

    }

    /**
     * Outlives individual views: its counters and step label are not reset by dropView. onSave and
     * onLoad carry only the phase state through a Bundle.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationPlaybackAskingView> {
        private final MessageNotificationHelper messageNotificationHelper;
        private final PhoneStateHelper phoneStateHelper;
        private final SpeechRecognizer speechRecognizer;
        private final SpeechSynthesizer speechSynthesizer;
        private final Payments payments;
        private final VoiceCommandDictionary voiceCommandDictionary;
        private final DrivemodeConfig drivemodeConfig;
        private final AnalyticsManager analyticsManager;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;

        private final OverlayNotificationGroup notificationGroup;
        private final IncomingMessagePlayer incomingMessagePlayer;
        private final ApiActionsManager apiActionsManager;

        // To count the number for prompting.
        private int promptCount;
        // Save the error code.
        private int errorCode;
        /**
         * Label reported to analytics on cancel, dismiss and voice cancel. It is "ASKING" from
         * construction and on each load, and becomes "ASKING_AFTER_VOICE_RECOGNITION" once
         * recognition has failed past its retry.
         */
        private String step;
        /**
         * Emptied by dropView. The composite stays open, so a later view can add new
         * subscriptions to it.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        // Saved so that a restored screen resumes speaking or recognition.
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(MessageNotificationHelper helper, PhoneStateHelper phoneStateHelper, SpeechRecognizer speechRecognizer, SpeechSynthesizer synthesizer,
                  IncomingMessagePlayer incomingMessagePlayer, ApiActionsManager apiActionsManager,
                  Payments payments, VoiceCommandDictionary dictionary, DrivemodeConfig config,
                  AnalyticsManager analyticsManager, OverlayNotificationGroup group,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            // Initial label; onLoad sets it again for every newly loaded view.
            step = "ASKING";
            messageNotificationHelper = helper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechRecognizer = speechRecognizer;
            this.speechSynthesizer = synthesizer;
            this.incomingMessagePlayer = incomingMessagePlayer;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            voiceCommandDictionary = dictionary;
            drivemodeConfig = config;
            this.analyticsManager = analyticsManager;
            notificationGroup = group;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // These entry points assert the UI thread because they touch the view and start speech
            // work from it.
            ThreadUtils.checkInUiThread();

            super.onLoad(savedInstanceState);
            // Without an attached view there is nothing to drive, so no subscriptions or observers
            // are started.
            if (!hasView()) {
                return;
            }

            // The helper may decide the screen should not be shown at all. In that case it is
            // closed before any events or speech start.
            if (messageNotificationHelper.shouldCloseScreen((View) getView())) {
                hideScreen();
                return;
            }

            // Reset on every load, so a reattached view reports the initial step even if an
            // earlier view had reached the post-recognition step.
            step = "ASKING";
            messageNotificationHelper.onScreenShown((View) getView());

            // In auto-read mode the question is skipped. Navigation goes straight to the playback
            // screen, and no subscriptions or phone observer are set up.
            if (drivemodeConfig.getMessageConfig().getReceivingMode() == ReceivingMode.AUTO_READ) {
                openPlaybackScreen();
                return;
            }

            // Either menu action closes this screen. The subscription lives in the composite, so
            // dropView ends it.
            subscriptions.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE",
                    "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(i -> onMenuToggle(i)));

            // Closing system dialogs also closes the screen. Delivery is moved to the main thread
            // because hideScreen asserts the UI thread, and errors are only logged.
            subscriptions.add(closeSystemDialogsWatcher.observe()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(i -> onSystemDialogsClosed(i), error -> Timber.i("Error in subscribe home key event"))
            );

            // Paired with stopObserving in dropView, so each load that reaches here starts exactly
            // one observer that the next drop stops.
            phoneStateHelper.startObserving((View) getView());

            // With no saved state nothing is started here; speech resumes from onLoad only when a
            // Bundle is restored. A null restored phase leaves the screen idle.
            if (savedInstanceState != null) {
                phaseState = messageNotificationHelper.restorePhaseState(savedInstanceState);
                if (phaseState != null) {
                    switch (phaseState) {
                        // Interrupted while speaking: the whole message list is spoken again.
                        case SPEAKING:
                            playMessages();
                            break;
                        // Interrupted while listening: the prompt is shown again instead of
                        // replaying the messages.
                        case RECOGNITION:
                            MessageNotificationPlaybackAskingView view = getView();
                            view.showPrompt();
                            break;
                    }
                }
            }
        }

        /**
         * The action intent is received but its contents are not inspected, as in
         * onSystemDialogsClosed.
         */
        void onMenuToggle(Intent i) {
            hideScreen();
        }

        void onSystemDialogsClosed(Intent i) {
            hideScreen();
        }

        @Override
        protected void onSave(Bundle outState) {
            ThreadUtils.checkInUiThread();

            if (hasView()) {
                super.onSave(outState);
                // Written after super.onSave. This phase is what onLoad reads back to choose
                // between replaying speech and showing the prompt.
                messageNotificationHelper.savePhaseState(outState, phaseState);
            }
        }


        /**
         * Tracked as declining the listen choice, yet the screen still proceeds to playback rather
         * than closing.
         */
        public void onRecognitionFailed() {
            analyticsManager.trackListenMessageChoice(false, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    messageNotificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
            openPlaybackScreen();
        }


        private void openPlaybackScreen() {
            // Replaces this screen with the playback screen for the same group, navigating from
            // this view.
            messageNotificationHelper.goToScreen((View) getView(), new MessageNotificationPlaybackScreen(notificationGroup));
        }


        @Override
        public void dropView(MessageNotificationPlaybackAskingView view) {
            ThreadUtils.checkInUiThread();

            // Stops what this view started: the phone observer, every subscription and any ongoing
            // speech, then detaches the view. Cancelling matters because callbacks such as
            // showListenPrompt call getView() without checking hasView.
            messageNotificationHelper.onScreenHidden();
            phoneStateHelper.stopObserving();
            subscriptions.clear();
            // Subscriptions are cleared first, so no completion handler can start new speech after
            // this stop.
            speechSynthesizer.stop();

            super.dropView(view);
        }


        /**
         * Reports the current step and the last stored error code before closing.
         */
        public void onCancelled() {
            analyticsManager.trackPlaybackAskingCancelled(step, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    messageNotificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
            hideScreen();
        }


        /**
         * Shared exit path for menu toggles, dialog closes, cancel, dismiss and voice cancel.
         */
        public void hideScreen() {
            ThreadUtils.checkInUiThread();
            messageNotificationHelper.closeScreen((View) getView());
        }

        public void reportDismissed() {
            ThreadUtils.checkInUiThread();
            // Same data as onCancelled, but tracked as a dismissal.
            analyticsManager.trackPlaybackAskingDismissed(step, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                    messageNotificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
            hideScreen();
        }


        public ContactUser getContactUser() {
            ThreadUtils.checkInUiThread();
            return messageNotificationHelper.getContactUser(notificationGroup);
        }

        public void playMessages() {
            ThreadUtils.checkInUiThread();
            if (hasView()) {
                // Each item's content is cast to Message, so the group must hold only message
                // notifications. An empty group passes an empty list to the player.
                List<Message> messages = new ArrayList<>(notificationGroup.size());
                for (int i = 0; i < notificationGroup.size(); i++) {
                    messages.add((Message) notificationGroup.get(i).getContent());
                }
                // Results are observed on the main thread so startListening can use the view. Only
                // completion is handled, and the subscription joins the composite so dropView
                // cancels it.
                subscriptions.add(
                        incomingMessagePlayer
                                .play(messageNotificationHelper.getContactUser(notificationGroup),
                                        messages, true, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.onCompleted(() -> this.startListening())));
            }
        }

        /**
         * Start asking message
         */
        final void startListening() {
            // Skipped when the view has gone, so a late playback completion does nothing.
            if (hasView()) {
                analyticsManager.trackListenMessageAsked(messageNotificationHelper
                        .getAnalyticsLabel(notificationGroup, getView().getContext()));
                // Stops any speech still running so it does not overlap the question.
                speechSynthesizer.stop();
                // The question resource has a placeholder that is filled with the listen command
                // string resource before speaking.
                subscriptions.add(speechSynthesizer.speak(Phrase.from((View) getView(), R.string.voice_recognition_listen_ask)
                        .put("incoming_message_listen_command",
                                getView().getResources().getString(R.string.incoming_message_listen_command))
                        .format().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.onCompletedOrLogError(
                                () -> showListenPrompt(),
                                "Error in speak. startListenVoiceCommandRecognition.")));
            }
        }

        void showListenPrompt() {
            // No hasView check here. It relies on dropView having cancelled the speech
            // subscription that calls it.
            MessageNotificationPlaybackAskingView view = getView();
            view.showPrompt();
        }

        /**
         * Handle speech exception, repeat the speech recognition at most 1 time.
         *
         * @param errorName name of the error type.
         * @param recognitionTime recognition time.
         */
        private void onSpeechError(String errorName, long recognitionTime) {
            if (hasView()) {
                // Post-increment trace: the first error sees 0, retries and leaves 1. The second
                // sees 1, tracks the error, starts the countdown and leaves 2. promptCount is
                // never reset, so every later error also goes to the countdown.
                if (promptCount++ < 1) {
                    MessageNotificationPlaybackAskingView view = getView();
                    // Posted to the view so the restart runs after this error callback returns and
                    // on the UI thread, which startRecognition asserts.
                    view.post(() -> startRecognition());
                } else {
                    analyticsManager.trackSpeechRecognitionError(SpeechRecognizer.FlowType.INCOMING_MESSAGE.toString(),
                            SpeechRecognizer.Step.LISTEN.toString(), errorName,
                            recognitionTime,
                            messageNotificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
                    MessageNotificationPlaybackAskingView view = getView();
                    view.startCountDown();
                    // From now on, cancel, dismiss and voice cancel report the post-recognition
                    // step.
                    step = "ASKING_AFTER_VOICE_RECOGNITION";
                }
            }
        }

        /**
         * Start speech recognition
         */
        public void startRecognition() {
            ThreadUtils.checkInUiThread();

            if (hasView()) {
                // Recorded before listening, so a save during recognition restores to the prompt
                // rather than replaying the messages.
                phaseState = MessageNotificationHelper.PhaseState.RECOGNITION;
                // Offers only the listen and cancel commands. Each result goes to onVoiceCommand
                // and each error to onSpeechException.
                subscriptions.add(
                        speechRecognizer
                                .recognize(0, SpeechRecognizer.FlowType.INCOMING_MESSAGE, SpeechRecognizer.Step.LISTEN,
                                        VoiceCommandDictionary.CommandType.LISTEN_MESSAGE,
                                        VoiceCommandDictionary.CommandType.CANCEL)
                                .subscribe(
                                        type -> onVoiceCommand(type),
                                        error -> onSpeechException(error)));
            }
        }

        void onVoiceCommand(VoiceCommandDictionary.CommandType type) {
            // Any other command type is ignored, leaving the screen as it is.
            switch (type) {
                case LISTEN_MESSAGE:
                    // true marks an accepted listen, the counterpart of the false sent by
                    // onRecognitionFailed.
                    analyticsManager.trackListenMessageChoice(true, SpeechRecognizer.ErrorType.fromCode(errorCode).toString(),
                            messageNotificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
                    openPlaybackScreen();
                    break;
                case CANCEL:
                    // Reports the step label, so a cancel after a failed recognition is told apart
                    // from one at the first question.
                    analyticsManager.trackVoiceCancel(step,
                            messageNotificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
                    hideScreen();
                    break;
            }
        }

        /**
         * Turns any recognition error into a name and recognition time. Only a
         * SpeechRecognizerException updates errorCode and carries a time; the other two cases
         * report a fixed error type with time 0.
         */
        void onSpeechException(Throwable e) {
            if (e instanceof SpeechRecognizerException) {
                errorCode = ((SpeechRecognizerException) e).getErrorCode();
                onSpeechError(SpeechRecognizer.ErrorType.fromCode(errorCode).toString(), ((SpeechRecognizerException) e).getRecognitionTime());
            } else if (e instanceof TimeoutException) {
                onSpeechError(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0);
            } else {
                Timber.e(e, "unknown exception type thrown");
                onSpeechError(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0);
            }
        }
    }

    /**
     * Rebuilds a screen from the Parcel written by writeToParcel.
     */
    public static final Parcelable.Creator<MessageNotificationPlaybackAskingScreen> CREATOR =
            new Parcelable.Creator<MessageNotificationPlaybackAskingScreen>() {
                @Override
                public MessageNotificationPlaybackAskingScreen createFromParcel(Parcel source) {
                    return new MessageNotificationPlaybackAskingScreen(source);
                }

                @Override
                public MessageNotificationPlaybackAskingScreen[] newArray(int size) {
                    return new MessageNotificationPlaybackAskingScreen[size];
                }
            };

    /**
     * The only state of the screen, so it is all that writeToParcel saves and all the Parcel
     * constructor reads.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    public MessageNotificationPlaybackAskingScreen(OverlayNotificationGroup notificationGroup) {
        mNotificationGroup = notificationGroup;
    }

    public MessageNotificationPlaybackAskingScreen(Parcel in) {
        // Read with the group class's loader so the stored Parcelable can be instantiated. It must
        // mirror the single write in writeToParcel.
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.screen_v1_message_notification_playback_asking;
    }

    @Override
    public Class<?> getDaggerModule() {
        // Names the non-static inner class, so creating the module requires this screen instance.
        return Module.class;
    }

    @Override
    public Class<? extends com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory> getTransitionFactory() {
        // Its injected form, with both transitions, is supplied by the TransitionFactory adapter.
        return TransitionFactory.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel.
        return 0;
    }
}
