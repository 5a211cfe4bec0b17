/*
 * Defines a Flow screen that plays the incoming messages of one OverlayNotificationGroup aloud
 * inside an overlay. The screen object carries the group, survives being parcelled, and supplies
 * the layout, a Dagger module that exposes the group, and a transition with no animation. When its
 * view loads, the Presenter either hides the notification at once or attaches its helpers,
 * subscribes to menu-toggle and system-dialog events that hide it, and starts playback.
 * Completion, whether natural or skipped through onPlaybackCompleted(), fires each car message's
 * PendingIntent, records analytics and moves to MessageNotificationReplyAskingScreen. dropView()
 * undoes everything, so subscription callbacks cannot reach a dropped view.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.v1;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.MessageNotificationHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1.MessageNotificationPlaybackView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.model.ReceivingMode;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import dagger.Provides;

import flow.path.Path;

import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class MessageNotificationPlaybackScreen extends Path implements Parcelable, Screen, TransitionHolder {
    /**
     * The group is both parcelled and handed to Dagger through Module, so it is the only state
     * that survives process restoration.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    public MessageNotificationPlaybackScreen(OverlayNotificationGroup group) {
        this.mNotificationGroup = group;
    }
    /**
     * Reads the single parcelable that writeToParcel writes. Any new field must be read and
     * written in the same order in both places.
     */
    protected MessageNotificationPlaybackScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageNotificationPlaybackScreen> CREATOR = new Creator<MessageNotificationPlaybackScreen>() {
        @Override
        public MessageNotificationPlaybackScreen createFromParcel(Parcel source) {
            return new MessageNotificationPlaybackScreen(source);
        }

        @Override
        public MessageNotificationPlaybackScreen[] newArray(int size) {
            return new MessageNotificationPlaybackScreen[size];
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.screen_v1_message_notification_playback;
    }

    @Override
    public Class<?> getDaggerModule() {
        // Module is an inner class, not a static one, so an instance must come from a screen, and
        // its provider can return that screen's group.
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        return NoAnimationTransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
    }

    /**
     * complete=false lets the module's graph use bindings such as IncomingMessagePlayer from
     * parent modules without declaring them here.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    MessageNotificationPlaybackView.class
            }
    )
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }
    }

    /**
     * A new presenter is created per injection, since its adapter is not a singleton. It receives
     * the screen's group through Module's provider.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationPlaybackView> {
        @Inject
        Presenter(IncomingMessagePlayer messagePlayer, MessageNotificationHelper notificationHelper, DestinationManager destinationManager, PhoneStateHelper phoneStateHelper, DrivemodeConfig config, ApiActionsManager apiActionsManager, Payments payments, AnalyticsManager analyticsManager, OverlayNotificationGroup notificationGroup, SpeechSynthesizer speechSynthesizer, ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            this.messagePlayer = messagePlayer;
            this.notificationHelper = notificationHelper;
            this.destinationManager = destinationManager;
            this.phoneStateHelper = phoneStateHelper;
            this.config = config;
            this.apiActionsManager = apiActionsManager;
            this.payments = payments;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.speechSynthesizer = speechSynthesizer;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        /**
         * Collects every subscription made in onLoad, so dropView() can end them together.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        private final IncomingMessagePlayer messagePlayer;
        private final MessageNotificationHelper notificationHelper;
        private final DestinationManager destinationManager;
        private final PhoneStateHelper phoneStateHelper;
        private final DrivemodeConfig config;
        private final ApiActionsManager apiActionsManager;
        private final Payments payments;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final SpeechSynthesizer speechSynthesizer;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // Without a view nothing can be attached, so loading stops here, before any
            // subscription starts.
            if (!hasView()) {
                return;
            }

            // When the helper decides to hide the notification, nothing is subscribed or played,
            // and the view is hidden at once.
            if (notificationHelper.shouldHide(getView())) {
                hideNotification();
            } else {
                notificationHelper.attach(getView());
                // Both menu-toggle actions hide the notification. They arrive through the same
                // observable, so one handler covers both.
                subscriptions.add(apiActionsManager.observe("com.dravero.action.MENU_TOGGLE", "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                        .subscribe(this::onMenuToggle));
                // The observer switches to the main thread because hideNotification() checks it.
                // Errors are only logged, and no further events are delivered after an error.
                subscriptions.add(closeSystemDialogsWatcher.observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSystemDialogsClosed, throwable -> Timber.i("Error in subscribe home key event")));
                phoneStateHelper.attach(getView());
                analyticsManager.trackPlaybackStarted(notificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
                // The list is read once and captured by the completion lambda, so the intents
                // fired at the end match the messages that were played.
                List<Message> messages = notificationHelper.getMessages(notificationGroup);
                // The third argument is true only when the configured receiving mode is AUTO_READ.
                // Only completion is handled, and it is moved to the main thread because
                // onPlaybackComplete needs getView().
                subscriptions.add(messagePlayer.play(notificationHelper.getContactUser(notificationGroup), messages, config.getMessageConfig().getReceivingMode() == ReceivingMode.AUTO_READ, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxActions.onCompleted(() -> onPlaybackComplete(messages))));
            }
        }

        void onMenuToggle(Intent intent) {
            hideNotification();
        }

        void onSystemDialogsClosed(Intent intent) {
            hideNotification();
        }

        void onPlaybackComplete(List<Message> messages) {
            runCarMessageIntents(messages);
        }

        /**
         * Public entry point for ending playback early. It records a skip, then runs the same
         * completion path as natural completion, so both a skipped and a finished event are
         * tracked.
         */
        public void onPlaybackCompleted() {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }
            analyticsManager.trackPlaybackSkipped(notificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
            runCarMessageIntents(notificationHelper.getMessages(notificationGroup));
        }

        /**
         * Needs a non-null view, because getView() is dereferenced here and below. Callers check
         * hasView(), or run from a subscription that dropView() cancels.
         */
        private void runCarMessageIntents(List<Message> messages) {
            Application application = (Application) getView().getContext().getApplicationContext();
            // Fire the pending intent attached to each car message
            for (Message message : messages) {
                // Only CarMessage instances carry a PendingIntent. Other message types, and car
                // messages with a null intent, are skipped.
                if (message instanceof CarMessage) {
                    PendingIntent pendingIntent = ((CarMessage) message).getPendingIntent();
                    if (pendingIntent != null) {
                        try {
                            // A cancelled intent is logged and the loop continues, so one stale
                            // intent does not block the rest or the move to the reply screen.
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            Timber.e(e, "pending intent is cancelled for some reason");
                        }
                    }
                }
            }

            analyticsManager.trackPlaybackFinished(notificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
            // Navigation happens after all intents have been sent and the finish has been tracked,
            // whichever way playback ended.
            goToReplyScreen();
        }

        private void goToReplyScreen() {
            notificationHelper.goTo(getView(), new MessageNotificationReplyAskingScreen(notificationGroup));
        }

        @Override
        public void dropView(MessageNotificationPlaybackView view) {
            // Helpers are detached and subscriptions cleared before super.dropView(), so pending
            // playback or event callbacks cannot run after the view is released.
            ThreadUtils.checkMainThread();
            notificationHelper.detach();
            phoneStateHelper.detach();
            // This ends the current subscriptions but keeps the composite usable, so a later
            // load can add new ones.
            subscriptions.clear();
            // Stops any speech still in progress, because clearing the playback subscription alone
            // does not stop audio already handed to the synthesizer.
            speechSynthesizer.stop();
            super.dropView(view);
        }

        /**
         * Records a PLAYING TTS status with the NOT_ERROR type, then hides the notification once
         * audio starts. It needs a view, because getView() is dereferenced.
         */
        public void onPlayStarted() {
            ThreadUtils.checkMainThread();
            analyticsManager.trackTtsStatus("PLAYING", SpeechRecognizer.ErrorType.NOT_ERROR.toString(),
                    notificationHelper.getAnalyticsLabel(notificationGroup, getView().getContext()));
            hideNotification();
        }

        /**
         * Must be called on the main thread. It hands the current view, which may be null after
         * dropView(), to the helper.
         */
        public void hideNotification() {
            ThreadUtils.checkMainThread();
            notificationHelper.hide(getView());
        }

        /**
         * Reads the contact through the helper from the screen's group, not from the view, so it
         * does not need an attached view.
         */
        public ContactUser getContact() {
            ThreadUtils.checkMainThread();
            return notificationHelper.getContactUser(notificationGroup);
        }
    }
}
