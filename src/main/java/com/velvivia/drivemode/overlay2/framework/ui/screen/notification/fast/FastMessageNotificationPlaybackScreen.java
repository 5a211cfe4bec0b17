/*
 * Describes an overlay screen that plays a group of incoming messages aloud and then waits for a
 * spoken reply, listen-again or cancel command. The screen parcels its OverlayNotificationGroup,
 * and its inner Module exposes that same group to the Dagger graph so the Presenter receives it.
 * When the view loads, the Presenter either leaves at once or subscribes to menu-toggle and
 * close-system-dialog events, registers for phone interruptions and starts playback, stepping the
 * displayed text as the player emits. After playback completes, the Presenter delivers the
 * messages and starts speech recognition. Every subscription goes into one shared
 * CompositeDisposable that dropView clears, and every exit path goes through hideNotification.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification.fast;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Telephony;

import androidx.core.app.NotificationCompat;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.notification.entity.StatusBarNotification;
import com.velvivia.drivemode.commons.notification.model.StatusBarNotificationManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.VoiceCommandDictionary;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.Playable;
import com.velvivia.drivemode.message.model.IncomingMessagePlayer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessagePlayingView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationPlaybackView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast.FastMessageNotificationViewHelper;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.ui.transition.NoAnimationTransitionFactory;

import dagger.Provides;

import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

public class FastMessageNotificationPlaybackScreen extends Path implements Parcelable, TransitionHolder, Screen {

    /**
     * Label sent with each recognized voice command to the analytics tracker.
     */
    private static final String SCREEN_NAME = "FastMessageNotificationPlaybackScreen";

    /**
     * The group being played. It is the only state written to the parcel, so a restored screen is
     * rebuilt from it alone.
     */
    private final OverlayNotificationGroup mNotificationGroup;

    public FastMessageNotificationPlaybackScreen(OverlayNotificationGroup notificationGroup) {
        mNotificationGroup = notificationGroup;
    }

    /**
     * Must mirror writeToParcel, which writes just this one parcelable. Reading it with the group
     * class's own loader lets the parcel find its class.
     */
    protected FastMessageNotificationPlaybackScreen(Parcel in) {
        mNotificationGroup = in.readParcelable(OverlayNotificationGroup.class.getClassLoader());
    }

    /**
     * The graph uses this module class to provide the group for this screen's children.
     */
    @Override public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        return NoAnimationTransitionFactory.class;
    }

    /**
     * Writes only the group, in the same order the Parcel constructor reads it back.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mNotificationGroup, flags);
    }

    @Override public int getLayoutResId() {
        return R.layout.screen_fast_message_notification_playback;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract, so the platform can recreate the screen from a parcel.
     */
    public static final Creator<FastMessageNotificationPlaybackScreen> CREATOR = new
            Creator<FastMessageNotificationPlaybackScreen>() {
                @Override public FastMessageNotificationPlaybackScreen createFromParcel(Parcel in) {
                    return new FastMessageNotificationPlaybackScreen(in);
                }

                @Override public FastMessageNotificationPlaybackScreen[] newArray(int size) {
                    return new FastMessageNotificationPlaybackScreen[size];
                }
            };

    /**
     * complete=false because the module provides only the group. The player, helpers, managers and
     * Handler that the Presenter needs must come from the enclosing graph.
     */
    @dagger.Module(
            injects = {
                    FastMessageNotificationPlaybackView.class,
                    MessagePlayingView.class,
                    NoAnimationTransitionFactory.class,
                    FastMessageNotificationViewHelper.class,
            },
            complete = false
    )
    public class Module {

        // Unscoped, but it returns the same group reference on every call because the field is
        // final.
        @Provides OverlayNotificationGroup provideOverlayNotificationGroup() {
            return mNotificationGroup;
        }
    }

    /**
     * Runs on the main thread, as each public entry point checks. It implements
     * InterruptedListener so phone-state interruptions reach onInterrupted while it is registered.
     */
    public static class Presenter extends ViewPresenter<FastMessageNotificationPlaybackView>
            implements PhoneStateHelper.InterruptedListener {

        private final IncomingMessagePlayer messagePlayer;

        private final FastMessageNotificationHelper messageHelper;

        private final PhoneStateHelper phoneStateHelper;

        private final DrivemodeConfig drivemodeConfig;

        private final ApiActionsManager apiActionsManager;

        private final OverlayNotificationGroup notificationGroup;

        private final AnalyticsManager analyticsManager;

        /**
         * Shared by onLoad, playMessages, the recognition subscription and speakPlayError.
         * Clearing it in dropView cancels all of them at once.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        private final SpeechSynthesizer speechSynthesizer;

        private final ActionCloseSystemDialogsWatcher closeDialogsWatcher;

        private final FeedbackManager feedbackManager;

        private final StatusBarNotificationManager statusBarManager;

        /**
         * Used only to delay the spoken error announcement after a playback failure.
         */
        private final Handler handler;

        private final SpeechRecognizer speechRecognizer;

        @Inject
        Presenter(
                IncomingMessagePlayer messagePlayer,
                FastMessageNotificationHelper messageHelper,
                PhoneStateHelper phoneStateHelper,
                DrivemodeConfig drivemodeConfig,
                ApiActionsManager apiActionsManager,
                AnalyticsManager analyticsManager,
                OverlayNotificationGroup notificationGroup,
                SpeechSynthesizer speechSynthesizer,
                ActionCloseSystemDialogsWatcher closeDialogsWatcher,
                FeedbackManager feedbackManager,
                StatusBarNotificationManager statusBarManager,
                Handler handler,
                SpeechRecognizer speechRecognizer) {
            this.messagePlayer = messagePlayer;
            this.messageHelper = messageHelper;
            this.phoneStateHelper = phoneStateHelper;
            this.drivemodeConfig = drivemodeConfig;
            this.apiActionsManager = apiActionsManager;
            this.analyticsManager = analyticsManager;
            this.notificationGroup = notificationGroup;
            this.speechSynthesizer = speechSynthesizer;
            this.closeDialogsWatcher = closeDialogsWatcher;
            this.feedbackManager = feedbackManager;
            this.statusBarManager = statusBarManager;
            this.handler = handler;
            this.speechRecognizer = speechRecognizer;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // Without a view there is nothing to show or play, so nothing is subscribed or
            // registered.
            if (!hasView()) {
                return;
            }

            // For a hidden view the screen goes straight to the dispatch screen, with no
            // analytics, subscriptions, phone listener or playback.
            if (messageHelper.isHidden(getView())) {
                hideNotification();
                return;
            }

            messageHelper.onViewAttached(getView());

            analyticsManager.trackFastMessagePlayback();

            // Either of the two menu-toggle action names closes the screen. No observeOn is
            // applied here, so the callback runs on whatever thread the action stream emits on.
            disposables.add(
                    apiActionsManager.observeActions(
                            "com.dravero.action.MENU_TOGGLE",
                            "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                            .subscribe(intent -> {
                                hideNotification();
                            })
            );
            // Close-system-dialog events are moved to the main thread before hiding, because
            // hideNotification checks the main thread. On an error the stream is only logged and
            // ends.
            disposables.add(
                    closeDialogsWatcher.observe()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(intent -> {
                                hideNotification();
                            }, e -> {
                                Timber.i("Error in subscribe home key event");
                            })
            );
            // The listener is registered before playback starts, so a call arriving mid-playback
            // reaches onInterrupted.
            phoneStateHelper.register(this);
            playMessages();
        }

        private void playMessages() {
            // The list must hold at least one message, because index 0 is read before playback
            // begins.
            List<Message> messages = messageHelper.getMessages(notificationGroup);
            // An AtomicInteger serves as a mutable holder that the lambda can capture. It indexes
            // the message currently shown.
            final AtomicInteger count = new AtomicInteger(0);
            // The first message's text is shown before the player emits anything.
            getView().setMessage(messages.get(count.get()).getText());
            disposables.add(
                    messagePlayer.play(messageHelper.findContactUser(notificationGroup), messages, false, true)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(result -> {
                                // Each emission advances the shown message, but only up to the
                                // last index. With 3 messages the index goes 0 to 1 to 2, and any
                                // further emission leaves it at 2.
                                if (count.get() < messages.size() - 1) {
                                    count.getAndIncrement();
                                    getView().setMessage(messages.get(count.get()).getText());
                                }
                            })
                            .subscribe(RxActions.nextConsumer(), e -> {
                                // play error
                                handler.postDelayed(() -> speakPlayError(messages), 200L);
                                // The delayed call leads to delivering the messages and opening
                                // the reply screen, through speakPlayError.
                                Timber.e(e, "Error in speak. incoming message playing");
                            }, () -> {
                                // playback complete
                                deliverMessages(messages, false);
                                // On completion the messages are delivered without opening the
                                // reply screen, the view shows its finished state, and recognition
                                // then listens for one of three commands.
                                getView().showPlaybackFinished();
                                disposables.add(
                                        speechRecognizer.recognize(
                                                1,
                                                SpeechRecognizer.FlowType.INCOMING_MESSAGE,
                                                SpeechRecognizer.Step.REPLY,
                                                VoiceCommandDictionary.CommandType.REPLY_MESSAGE,
                                                VoiceCommandDictionary.CommandType.LISTEN_AGAIN,
                                                VoiceCommandDictionary.CommandType.CANCEL
                                        ).subscribe(command -> {
                                            // Each recognized command is tracked by its enum name
                                            // together with this screen's label before it is
                                            // handled.
                                            analyticsManager.trackVoiceCommand(
                                                    command.name(),
                                                    SCREEN_NAME);
                                            switch (command) {
                                                case REPLY_MESSAGE:
                                                    openReplyScreen();
                                                    break;
                                                case LISTEN_AGAIN:
                                                    // Replaying resets the view and calls playMessages
                                                    // again. That adds new subscriptions to the same
                                                    // composite and restarts the index at 0.
                                                    getView().resetPlayback();
                                                    playMessages();
                                                    break;
                                                case CANCEL:
                                                    hideNotification();
                                                    break;
                                            }
                                        }, RxActions.errorConsumer())
                                );
                            })
            );
        }

        /**
         * Flags voice messages as playing, then delivers every message and opens the reply screen.
         */
        public void startPlayback() {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }

            messageHelper.showFeedbackPrompt();
            List<Message> messages = messageHelper.getMessages(notificationGroup);

            for (Message message : messages) {
                // Only VOICE_MESSAGE entries are cast, so those messages must implement Playable
                // or the cast throws.
                if (message.getType().equals(Message.TYPE.VOICE_MESSAGE)) {
                    ((Playable)message).setPlaying(true);
                }
            }
            deliverMessages(messages, true);
        }

        /**
         * Runs from a delayed Handler post that dropView does not cancel, so the hasView check is
         * what stops it once the view is gone.
         */
        private void speakPlayError(List<Message> messages) {
            if (!hasView()) {
                return;
            }
            // Error feedback plays before the spoken error. Whether speech succeeds or fails, the
            // messages are delivered and the reply screen opens.
            feedbackManager.playErrorFeedback();
            disposables.add(
                    speechSynthesizer.speak(R.string.message_play_error_text)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RxActions.nextConsumer(), e -> {
                                // play error
                                deliverMessages(messages, true);
                            }, () -> {
                                // playback complete
                                deliverMessages(messages, true);
                            })

            );
        }

        /**
         * Handles each message in one of three ways. An SMS message, while the default SMS app is
         * the package checked here, has its matching status-bar notification dismissed. Otherwise
         * a CarMessage has its pending intent sent. Any other message is left alone. The protocol
         * test comes first, so an SMS CarMessage under that default app is dismissed, not sent.
         */
        private void deliverMessages(List<Message> messages, boolean openReplyScreen) {
            if (!hasView()) {
                return;
            }
            for (Message message : messages) {
                // getProtocol must not return null, because equals is called on its result.
                if (message.getProtocol(getView().getContext()).equals("sms")
                        && "com.textra".equals(Telephony.Sms.getDefaultSmsPackage(getView().getContext()))) {
                    dismissNotification(message);
                } else if (message instanceof CarMessage) {
                    PendingIntent pendingIntent = ((CarMessage) message).getPendingIntent();
                    // A CarMessage without a pending intent is skipped, and the loop moves on.
                    if (pendingIntent == null) { continue; }
                    try {
                        pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // A cancelled intent is only logged, so the remaining messages are still
                        // delivered.
                        Timber.e(e, "pending intent is cancelled for some reason");
                    }
                }
            }
            if (openReplyScreen) {
                openReplyScreen();
            }
        }

        /**
         * Finds an active notification whose EXTRA_TEXT equals the message text and cancels it by
         * key. The loop keeps scanning, so the last match wins: with two matching notifications,
         * only the later one in iteration order is cancelled.
         */
        private void dismissNotification(Message message) {
            StatusBarNotification targetSbn = null;
            for (StatusBarNotification sbn : statusBarManager.getActiveNotifications()) {
                Notification notification = sbn.getNotification();
                String text = null;
                // The null check avoids calling toString on a missing extra. A notification
                // without text never matches.
                if (NotificationCompat.getExtras(notification).get(Notification.EXTRA_TEXT) != null) {
                    text = NotificationCompat.getExtras(notification).get(Notification.EXTRA_TEXT).toString();
                }
                if (text != null && text.equals(message.getText())) {
                    targetSbn = sbn;
                }
            }
            if (targetSbn != null) {
                statusBarManager.cancel(targetSbn.getKey());
            }
        }

        /**
         * A no-op without a view. Otherwise it navigates to a reply screen built on the same
         * group.
         */
        public void openReplyScreen() {
            if (getView() != null) {
                messageHelper.navigateToDispatch(getView(), new FastMessageNotificationReplyScreen(notificationGroup));
            }
        }

        /**
         * The phone listener is unregistered and all subscriptions are disposed before
         * super.dropView, so no callback runs against a detached view. The composite stays
         * usable for a later view.
         */
        @Override public void dropView(FastMessageNotificationPlaybackView view) {
            ThreadUtils.checkMainThread();
            // The helper is notified first. The existing teardown then releases the listener and
            // subscriptions.
            messageHelper.onStart();
            phoneStateHelper.unregister();
            disposables.clear();
            // Stops any speech still in progress, including the error announcement, before the
            // view is released.
            speechSynthesizer.stop();
            super.dropView(view);
        }

        /**
         * Tracks the dismissal and flags voice messages as playing, as startPlayback does. It then
         * leaves the screen without delivering any message.
         */
        public void dismissAndMarkRead() {
            ThreadUtils.checkMainThread();
            messageHelper.dismissFeedback();
            analyticsManager.trackDismiss(FastMessageNotificationPlaybackScreen.class);
            List<Message> messages = messageHelper.getMessages(notificationGroup);
            for (Message message : messages) {
                if (message.getType().equals(Message.TYPE.VOICE_MESSAGE)) {
                    ((Playable)message).setPlaying(true);
                }
            }
            hideNotification();
        }

        public void hideNotification() {
            ThreadUtils.checkMainThread();
            // getView may already be null when this runs from a stream callback, and it is passed
            // on unchecked.
            messageHelper.showDispatchScreen(getView());
        }

        @Override public void onInterrupted() {
            ThreadUtils.checkMainThread();
            // The group is posted back as a message notification before the screen is left, so
            // interrupted messages are not simply dropped.
            messageHelper.postMessageNotification(notificationGroup);
            hideNotification();
        }
    }
}
