/*
 * Models a screen that sends a dictated reply to the latest message in a notification group and
 * gives spoken feedback. The screen carries the group and the reply text, can be written to and
 * read from a Parcel, and its inner Module exposes both values to the object graph. The Presenter
 * runs a chain on the main thread: speak a sending prompt, send the reply through
 * MessengerContainer, speak a sent prompt, record analytics, then dismiss. A menu-toggle action or
 * a close-system-dialogs broadcast dismisses the screen early. The current phase is saved with
 * instance state, so a restored Presenter resumes at the matching step.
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
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.android.commons.rx.RxActions;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.MessageType;
import com.velvivia.drivemode.message.model.messenger.MessengerContainer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationSendingView;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.Provides;

import flow.path.Path;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The Screen and TransitionHolder methods below supply its layout, Module class and a transition
 * factory with no animation. Parcelable lets the platform save and rebuild it.
 */
public class MessageNotificationSendingScreen extends Path implements Parcelable, Screen, TransitionHolder {

    private final OverlayNotificationGroup mNotificationGroup;

    private final String mResultText;

    public MessageNotificationSendingScreen(OverlayNotificationGroup notificationGroup, String resultText) {
        mNotificationGroup = notificationGroup;
        mResultText = resultText;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, group first and then text.
     * Changing one side without the other breaks restored screens.
     */
    protected MessageNotificationSendingScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
        mResultText = in.readString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_v1_message_notification_sending;
    }

    @Override
    public Class<?> getDaggerModule() {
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
        // The flags are passed through unchanged, so the group's own parcel write receives the
        // same flags.
        dest.writeParcelable(mNotificationGroup, flags);
        dest.writeString(mResultText);
    }

    /**
     * Parcelable requires this creator so the platform can rebuild the screen from a parcel. It
     * delegates to the protected parcel constructor.
     */
    public static final Parcelable.Creator<MessageNotificationSendingScreen> CREATOR = new Parcelable.Creator<MessageNotificationSendingScreen>() {
        @Override
        public MessageNotificationSendingScreen createFromParcel(Parcel in) {
            return new MessageNotificationSendingScreen(in);
        }

        @Override
        public MessageNotificationSendingScreen[] newArray(int size) {
            return new MessageNotificationSendingScreen[size];
        }
    };

    /**
     * Module is a non-static inner class, so each instance reads the fields of the screen that
     * created it. complete = false lets dependencies this module does not provide come from
     * elsewhere in the graph.
     */
    @dagger.Module(injects = MessageNotificationSendingView.class, complete = false)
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

    /**
     * Each step of the send chain adds its subscription to one CompositeSubscription, so dropView
     * can cancel whichever step is still in flight.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationSendingView> {

        private final MessageNotificationHelper notificationHelper;

        private final PhoneStateHelper phoneStateHelper;

        private final SpeechSynthesizer speechSynthesizer;
        private final ContactUserManager contactUserManager;
        private final MessengerContainer messengerContainer;
        private final ApplicationController applicationController;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final AnalyticsManager analyticsManager;

        private final OverlayNotificationGroup notificationGroup;

        private final String resultText;

        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;

        private final CompositeSubscription subscriptions = new CompositeSubscription();

        /**
         * Starts at SPEAKING and becomes FINAL once the reply has been sent. onSave stores it, and
         * onLoad reads it back to choose the step to resume.
         */
        private MessageNotificationHelper.PhaseState phaseState = MessageNotificationHelper.PhaseState.SPEAKING;

        @Inject
        Presenter(MessageNotificationHelper notificationHelper,
                  PhoneStateHelper phoneStateHelper,
                  SpeechSynthesizer speechSynthesizer,
                  ContactUserManager contactUserManager,
                  MessengerContainer messengerContainer,
                  ApplicationController applicationController,
                  ApiActionsManager apiActionsManager,
                  Payments payments,
                  AnalyticsManager analyticsManager,
                  OverlayNotificationGroup group,
                  String resultText,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            this.notificationHelper = notificationHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.speechSynthesizer = speechSynthesizer;
            this.contactUserManager = contactUserManager;
            this.messengerContainer = messengerContainer;
            this.applicationController = applicationController;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = group;
            this.resultText = resultText;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // With no view there is nothing to set up, so nothing is subscribed, listened to or
            // spoken.
            if (!hasView()) {
                return;
            }
            // Checked before any setup, so an early dismiss starts no listeners, subscriptions or
            // speech.
            if (notificationHelper.shouldDismiss(getView())) {
                dismiss();
                return;
            }
            notificationHelper.setUp(getView());
            // Either of the two menu-toggle actions dismisses the screen, wherever the send chain
            // has reached.
            subscriptions.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(intent -> onMenuToggle(intent)));
            // Broadcasts are handed to the main thread before dismissing. An error is only logged,
            // and this subscription delivers no further events after it.
            subscriptions.add(closeSystemDialogsWatcher.observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(intent -> onSystemDialogsClosed(intent),
                            throwable -> Timber.i("Error in subscribe home key event")));
            // Paired with stopListening in dropView.
            phoneStateHelper.startListening(getView());
            // If saved in SPEAKING, the sending prompt plays again and the reply is sent again
            // once it finishes. If saved in FINAL, only the sent prompt plays, followed by
            // analytics and dismiss. A null restored phase, or any other value, starts nothing.
            if (savedInstanceState != null) {
                phaseState = notificationHelper.restorePhaseState(savedInstanceState);
                if (phaseState != null) {
                    switch (phaseState) {
                        case SPEAKING:
                            speakConfirmation();
                            break;
                        case FINAL:
                            speakSentFeedback();
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // A fresh load always starts at the sending prompt.
                speakConfirmation();
            }
        }

        void onMenuToggle(Intent intent) {
            dismiss();
        }

        void onSystemDialogsClosed(Intent intent) {
            dismiss();
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            ThreadUtils.checkMainThread();
            if (hasView()) {
                notificationHelper.savePhaseState(outState, phaseState);
            }
        }

        private void speakConfirmation() {
            // Stops any earlier utterance so the prompt does not play over it.
            speechSynthesizer.stop();
            // sendMessage is passed as the completion step of this speech. Delivery is moved to
            // the main thread, where the chain touches presenter state.
            subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_sending, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.onCompleted(this::sendMessage, "Error in speak. voiceRecognitionConfirmSend sending")));
        }

        /* package */ void sendMessage() {
            // Replies only to the group's most recent notification. Its payload must be a Message,
            // or the cast throws ClassCastException.
            Message message = (Message) notificationGroup.getLatest().getPayload();
            // The sent prompt is chained after the send observable, with delivery on the main
            // thread.
            subscriptions.add(messengerContainer.sendReply(message, resultText)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.onCompleted(this::speakSentFeedback)));
        }

        /* package */ void speakSentFeedback() {
            // Marks the final phase so that a restored instance state skips the sending step
            phaseState = MessageNotificationHelper.PhaseState.FINAL;
            // Analytics and dismiss are chained after this prompt.
            subscriptions.add(speechSynthesizer.speak(R.string.voice_recognition_sent, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RxActions.onCompleted(this::trackVoiceSend, "Error in speak. voiceRecognitionConfirmSend sent")));
        }

        /* package */ void trackVoiceSend() {
            // Needs an attached view for its context and a non-null resultText. The last argument
            // is the reply's character count; for example, "On my way" gives 9.
            analyticsManager.trackReplySent(true,
                    MessageType.TEXT_BY_VOICE.toString(),
                    notificationHelper.getApplicationName(notificationGroup, getView().getContext()),
                    resultText.length());
            dismiss();
        }

        @Override
        public void dropView(MessageNotificationSendingView view) {
            ThreadUtils.checkMainThread();
            // Undoes the setUp and startListening calls made in onLoad before the superclass drops
            // the view.
            notificationHelper.tearDown();
            phoneStateHelper.stopListening();
            // Ends any pending speak or send chain, so no callback reaches a dropped view. Clearing
            // keeps the composite usable for a view attached later.
            subscriptions.clear();
            // Stops speech that may still be playing, because clearing its subscription alone does
            // not stop the synthesizer.
            speechSynthesizer.stop();
            super.dropView(view);
        }

        public void dismiss() {
            // Delegates to the helper with the current view, which is null once the view has been
            // dropped.
            notificationHelper.dismiss(getView());
        }

        public String getResultText() {
            return resultText;
        }
    }
}
