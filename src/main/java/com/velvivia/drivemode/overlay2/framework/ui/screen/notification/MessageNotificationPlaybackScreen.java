/*
 * Defines a Flow path for a screen that reads out an incoming message notification group, together
 * with the presenter that runs the playback. The path carries one OverlayNotificationGroup, can be
 * parcelled, and exposes the group to Dagger through its inner Module, so the presenter and the
 * listed views share it. On load the presenter wires dismiss triggers and phone interruptions,
 * then plays the group's messages. Both finishing and failing playback lead to
 * executeCarMessageActions, which sends read intents, records completion and opens the
 * reply-asking screen. dropView undoes the setup.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationPlaybackView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageNotificationViewHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessagePlayingView;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.pref.entity.ReceivingMode;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class MessageNotificationPlaybackScreen extends Path implements Parcelable, Screen, TransitionHolder {

    // region Screen
    @Override
    public int getLayoutId() {
        return R.layout.screen_message_notification_playback;
    }

    @Override
    public Class<?> getModuleClass() {
        // Module is non-static, so each Module instance is tied to one screen instance and
        // provides that screen's group.
        return Module.class;
    }
    // endregion

    // region Parcelable
    public static final Parcelable.Creator<MessageNotificationPlaybackScreen> CREATOR = new Parcelable.Creator<MessageNotificationPlaybackScreen>() {
        @Override
        public MessageNotificationPlaybackScreen createFromParcel(Parcel source) {
            return new MessageNotificationPlaybackScreen(source);
        }

        @Override
        public MessageNotificationPlaybackScreen[] newArray(int size) {
            return new MessageNotificationPlaybackScreen[size];
        }
    };

    /**
     * Reads back the single parcelable that writeToParcel writes, using the group class's loader.
     * Any added state must be written and read in the same order in both methods.
     */
    protected MessageNotificationPlaybackScreen(final Parcel source) {
        mNotificationGroup = source.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    public MessageNotificationPlaybackScreen(final OverlayNotificationGroup notificationGroup) {
        mNotificationGroup = notificationGroup;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    // endregion

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        // Navigating to this screen uses no transition animation. The same factory class is listed
        // among the module's injection targets.
        return NoAnimationTransitionFactory.class;
    }

    /**
     * The group whose messages are played. It is shared through provideOverlayNotificationGroup
     * and passed on to the reply screen.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    /**
     * Marked incomplete because the presenter's other dependencies, such as the player and
     * analytics, are not provided by this module.
     */
    @dagger.Module(
            complete = false,
            injects = {
                    MessageNotificationPlaybackView.class,
                    MessagePlayingView.class,
                    NoAnimationTransitionFactory.class,
                    MessageNotificationViewHelper.class
            }
    )
    public class Module {
        @Provides
        OverlayNotificationGroup provideOverlayNotificationGroup() {
            // Returns the enclosing screen's field directly, so every lookup yields the same
            // object, or null if the screen was built with null.
            return mNotificationGroup;
        }
    }

    /**
     * Drives playback for one MessageNotificationPlaybackView. It implements InterruptedListener
     * so PhoneStateHelper can cut playback short, and every public method asserts the main thread.
     */
    public static class Presenter extends ViewPresenter<MessageNotificationPlaybackView> implements PhoneStateHelper.InterruptedListener {
        private final IncomingMessagePlayer messagePlayer;
        private final MessageNotificationHelper notificationHelper;
        private final PhoneStateHelper phoneStateHelper;
        private final DrivemodeConfig drivemodeConfig;
        private final ApiActionsManager apiActionsManager;
        private final AnalyticsManager analyticsManager;
        private final OverlayNotificationGroup notificationGroup;
        private final SpeechSynthesizer speechSynthesizer;
        private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;
        private final FeedbackManager feedbackManager;
        private final CompositeDisposable subscriptions = new CompositeDisposable();
        private final Handler handler;

        @Inject
        Presenter(IncomingMessagePlayer messagePlayer,
                  MessageNotificationHelper notificationHelper,
                  PhoneStateHelper phoneStateHelper,
                  DrivemodeConfig drivemodeConfig,
                  ApiActionsManager apiActionsManager,
                  AnalyticsManager analyticsManager,
                  OverlayNotificationGroup notificationGroup,
                  SpeechSynthesizer speechSynthesizer,
                  ActionCloseSystemDialogsWatcher closeDialogsWatcher,
                  FeedbackManager feedbackManager,
                  Handler handler) {
            this.messagePlayer = messagePlayer;
            this.notificationHelper = notificationHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.drivemodeConfig = drivemodeConfig;
            this.apiActionsManager = apiActionsManager;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.speechSynthesizer = speechSynthesizer;
            this.closeDialogsWatcher = closeDialogsWatcher;
            this.feedbackManager = feedbackManager;
            this.handler = handler;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            // onLoad can run without a view; in that case nothing is set up.
            if (!hasView()) return;
            // If the helper reports this view as hidden, playback is skipped and the screen goes
            // straight to dismissView.
            if (notificationHelper.isHidden(getView())) {
                dismissView();
            } else {
                notificationHelper.attach(getView());

                // dismiss view
                subscriptions.add(apiActionsManager.observeActions("com.dravero.action.MENU_TOGGLE",
                        "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                        .subscribe(intent -> dismissView()));

                // Events are moved to the main thread because dismissView asserts it. An error is
                // only logged, and the screen stays open.
                subscriptions.add(closeDialogsWatcher.homeKeyEvents()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(intent -> dismissView(),
                                throwable -> Timber.i("Error in subscribe home key event")));

                phoneStateHelper.setInterruptedListener(this);
                analyticsManager.trackMessagePlaybackStarted(
                        notificationHelper.getMessageText(notificationGroup, getView().getContext()));

                // The list is captured once, so the error and completion handlers act on the same
                // messages the player was given.
                final List<Message> messages = notificationHelper.getMessages(notificationGroup);
                // The third argument is true only when the configured receiving mode is AUTO_READ.
                // Items the player emits are ignored; only error and completion matter here.
                subscriptions.add(messagePlayer.playMessages(notificationHelper.getContactUser(notificationGroup),
                        messages,
                        drivemodeConfig.getMessageConfig().getReceivingMode() == ReceivingMode.AUTO_READ,
                        true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.emptyConsumer(),
                                throwable -> {
                                    // announce the failure after a short delay, then continue as if playback finished
                                    handler.postDelayed(() -> speakErrorThenRetry(messages), 200L);
                                    // The log line runs at once, while the spoken error and the
                                    // follow-up actions wait at least 200 ms on the handler.
                                    Timber.e(throwable, "Error in speak. incoming message playing");
                                },
                                () -> executeCarMessageActions(messages)));
            }
        }

        @Override
        public void dropView(MessageNotificationPlaybackView view) {
            ThreadUtils.assertMainThread();
            notificationHelper.reset();
            phoneStateHelper.release();
            // Cleared rather than disposed, so a later view's subscriptions stay active. Clearing
            // before stop() keeps any completion or error caused by stopping from reaching the
            // handlers above.
            subscriptions.clear();
            speechSynthesizer.stop();
            super.dropView(view);
        }

        /**
         * Records a finished event, then runs the same completion path as the player's onComplete
         * with messages read again from the helper. This path therefore records both the finished
         * and the completed events.
         */
        public void onPlaybackFinished() {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;
            analyticsManager.trackMessagePlaybackFinished(
                    notificationHelper.getMessageText(notificationGroup, getView().getContext()));
            executeCarMessageActions(notificationHelper.getMessages(notificationGroup));
        }

        /**
         * Records a PLAYING event tagged NOT_ERROR with the message text, then dismisses; it does
         * not start the player.
         */
        public void startPlayback() {
            ThreadUtils.assertMainThread();
            analyticsManager.trackEvent("PLAYING", SpeechRecognizer.ErrorType.NOT_ERROR.toString(),
                    notificationHelper.getMessageText(notificationGroup, getView().getContext()));
            dismissView();
        }

        public void dismissView() {
            ThreadUtils.assertMainThread();
            // Every dismiss trigger in this class ends up here, and each one hands the current
            // view to notificationHelper.showDispatch.
            notificationHelper.showDispatch(getView());
        }

        private void startReplyScreen() {
            // The reply-asking screen is built with the same group this screen holds, and
            // navigation goes through the helper with the current view.
            notificationHelper.navigateTo(getView(), new MessageNotificationReplyAskingScreen(notificationGroup));
        }

        public ContactUser getSender() {
            ThreadUtils.assertMainThread();
            return notificationHelper.getContactUser(notificationGroup);
        }

        @Override
        public void onInterrupted() {
            ThreadUtils.assertMainThread();
            // Called by PhoneStateHelper on interruption. The group is posted back as a
            // notification through the helper, then the screen is dismissed.
            notificationHelper.postNotification(notificationGroup);
            dismissView();
        }

        private void executeCarMessageActions(final List<Message> messages) {
            // nothing to do once the view is detached
            if (!hasView()) return;
            // For example, with a CarMessage that has a read intent, a plain Message and a
            // CarMessage whose read intent is null, exactly one intent is sent.
            for (final Message message : messages) {
                if (message instanceof CarMessage) {
                    final PendingIntent intent = ((CarMessage) message).getReadIntent();
                    if (intent != null) {
                        try {
                            intent.send();
                        } catch (PendingIntent.CanceledException e) {
                            // A cancelled intent is logged and the loop continues, so the
                            // remaining intents still go out and the reply screen still opens.
                            Timber.e(e, "pending intent is cancelled for some reason");
                        }
                    }
                }
            }
            // Analytics and navigation run only after every read intent has been tried. They call
            // getView, which the hasView check above keeps non-null.
            analyticsManager.trackMessagePlaybackCompleted(
                    notificationHelper.getMessageText(notificationGroup, getView().getContext()));
            startReplyScreen();
        }

        /**
         * Reached 200 ms or more after a playback error, when the view may already be gone; that
         * is why it checks hasView.
         */
        private void speakErrorThenRetry(final List<Message> messages) {
            if (hasView()) {
                feedbackManager.playAlertError();
                // Both the error and completion callbacks of the spoken error lead to
                // executeCarMessageActions on the main thread. The reply screen therefore opens
                // either way, provided the view is still attached.
                speechSynthesizer.speak(R.string.message_play_error_text)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxActions.emptyConsumer(), throwable -> executeCarMessageActions(messages),
                                () -> executeCarMessageActions(messages));
            }
        }
    }

}
