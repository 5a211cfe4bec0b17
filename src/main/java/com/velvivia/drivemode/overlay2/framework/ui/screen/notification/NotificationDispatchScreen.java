/*
 * Defines a Flow path that dispatches overlay notifications. While it is shown, its presenter
 * listens to message and alert visibility from OverlayNotificationManager, shows the notification
 * drawer and replaces itself with the matching message or alert screen. The screen's two flags
 * reach the presenter through the inner Module, whose providers return each flag once and then
 * clear it, so a flag must be set before the presenter is built. Parcelling writes and reads
 * nothing, so a recreated screen starts with both flags false. Transitions created by this
 * screen's factory use the injected MessageToDispatcherTransition.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.velvivia.android.commons.utils.ServiceUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationGroup;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.transition.MessageToDispatcherTransition;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.NotificationDispatchView;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.annotation.Retention;

import javax.inject.Inject;
import javax.inject.Qualifier;

import mortar.ViewPresenter;

import timber.log.Timber;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * {@link NotificationDispatchScreen} observes the visibility states of {@link OverlayNotificationManager} and
 * dispatches message and alert notifications to their screens.
 */
public class NotificationDispatchScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Both flags are read and cleared by the Module's providers, so each value affects at most one
     * presenter construction.
     */
    private boolean mFromVoiceReplyTutorial;
    private boolean mIsBackward;

    @Override
    public int getLayoutId() {
        return R.layout.screen_notification_dispatch;
    }

    /**
     * Once set, the presenter subscribes from dispatchNotifications instead of from onLoad.
     */
    public void setBackward(boolean isBackward) {
        mIsBackward = isBackward;
    }

    /**
     * Qualifier that separates the backward Boolean from other Boolean bindings in the graph.
     */
    @Qualifier
    @Retention(RUNTIME)
    public @interface ForBackward {
    }

    /**
     * Qualifier for the Boolean that marks entry from the voice reply tutorial.
     */
    @Qualifier
    @Retention(RUNTIME)
    public @interface ForVoiceReplyTutorial {
    }

    @Override
    public Class<?> getModuleClass() {
        // Tells the mortar screen support which module to build for this screen's scope.
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @dagger.Module(
            injects = {
                    NotificationDispatchView.class,
                    TransitionFactory.class,
                    GlobalMenuBallView.class,
            },
            complete = false
    )
    public class Module {

        @Provides
        @ForBackward
        Boolean providerBackward() {
            // The return value is computed before the finally block runs, so the caller gets the
            // old flag while the field becomes false: true on the first call, then false on any
            // later call.
            try {
                return mIsBackward;
            } finally {
                // The flag is handed out once, then reset.
                mIsBackward = false;
            }
        }

        @Provides
        @ForVoiceReplyTutorial
        Boolean providerFromVoiceReplyTutorial() {
            try {
                return mFromVoiceReplyTutorial;
            } finally {
                // The flag is handed out once, then reset.
                mFromVoiceReplyTutorial = false;
            }
        }

        @Provides
        GlobalMenuScreen.BallConfig provideCircleConfig(Application application, DrivemodeConfig drivemodeConfig) {
            // The tab size from the launching-and-exit settings sizes the menu ball; a fresh
            // BallConfig is built for each request.
            return GlobalMenuScreen.BallConfig.create(application, drivemodeConfig.getLaunchingAndExitConfig().getTabSize());
        }
    }

    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory  {

        private final MessageToDispatcherTransition messageToDispatcherTransition;

        @Inject
        public TransitionFactory(MessageToDispatcherTransition messageToDispatcherTransition) {
            this.messageToDispatcherTransition = messageToDispatcherTransition;
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path from, Path to, Flow.Direction direction) {
            // Ignores from, to and direction, so every transition this factory creates is the same
            // transition object.
            return messageToDispatcherTransition;
        }
    }

    public static class Presenter extends ViewPresenter<NotificationDispatchView> {

        private final OverlayDrawer overlayDrawer;
        private final OverlayNotificationManager overlayNotificationManager;
        private final PhoneAppManager phoneAppManager;
        private final SpeechSynthesizer speechSynthesizer;
        private final FeedbackManager feedbackManager;
        private final MediaStreamManager mediaStreamManager;
        private final Boolean backward;
        private final Boolean fromVoiceReplyTutorial;
        private final Handler handler;

        /**
         * Holds every subscription made in observeNotificationStates; it is cleared in dropView.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        Presenter(
                OverlayNotificationManager overlayNotificationManager,
                PhoneAppManager phoneAppManager,
                @OverlayDrawer.ForNotification OverlayDrawer overlayDrawer,
                SpeechSynthesizer speechSynthesizer,
                FeedbackManager feedbackManager,
                MediaStreamManager mediaStreamManager,
                @ForBackward Boolean backward,
                @ForVoiceReplyTutorial Boolean fromVoiceReplyTutorial,
                Handler handler) {
            this.overlayNotificationManager = overlayNotificationManager;
            this.phoneAppManager = phoneAppManager;
            this.overlayDrawer = overlayDrawer;
            this.speechSynthesizer = speechSynthesizer;
            this.feedbackManager = feedbackManager;
            this.mediaStreamManager = mediaStreamManager;
            this.backward = backward;
            this.fromVoiceReplyTutorial = fromVoiceReplyTutorial;
            this.handler = handler;
        }

        /**
         * Subscribes to three streams; the true arguments are passed straight to the managers,
         * which define their meaning. Errors from any stream are only logged, and a stream stops
         * delivering after an error.
         */
        private void observeNotificationStates() {
            // distinctUntilChanged drops repeats, so onMessageStateChanged runs only when the
            // state actually changes; for example, SHOWING followed by SHOWING triggers one call.
            disposables.add(overlayNotificationManager.observeVisibility(OverlayNotificationManager.ObserverType.MESSAGE, true)
                    .distinctUntilChanged()
                    .subscribe(this::onMessageStateChanged, Timber::d));
            disposables.add(overlayNotificationManager.observeVisibility(OverlayNotificationManager.ObserverType.ALERT, true)
                    .distinctUntilChanged()
                    .subscribe(this::onAlertStateChanged, Timber::d));
            // Only incoming ringing calls and answered incoming calls pass this filter, and either
            // one hides the drawer; all other phone states are dropped.
            disposables.add(phoneAppManager.observeStateChanges(true)
                    .filter(phoneState -> phoneState.state == PhoneAppManager.State.INCOMING_RINGING
                            || phoneState.state == PhoneAppManager.State.INCOMING_OFFHOOK)
                    .subscribe(phoneState -> overlayDrawer.setVisibility(View.INVISIBLE), Timber::d));
        }

        /**
         * Hides the drawer only when every observer type except ANY reports HIDDEN; the first type
         * still visible returns early. For example, MESSAGE HIDDEN and ALERT SHOWING leaves the
         * drawer as it is.
         */
        private void dismissIfAllHidden() {
            for (OverlayNotificationManager.ObserverType type : OverlayNotificationManager.ObserverType.values()) {
                if (type != OverlayNotificationManager.ObserverType.ANY
                        && overlayNotificationManager.getVisibilityState(type) != OverlayNotificationManager.VisibilityState.HIDDEN) {
                    return;
                }
            }

            overlayDrawer.setVisibility(View.INVISIBLE);
        }

        private void onMessageStateChanged(OverlayNotificationManager.VisibilityState state) {
            switch (state) {
                case SHOWING:
                    // pollGroup takes the next message group; null returns at once, without
                    // stopping speech or touching the drawer.
                    final OverlayNotificationGroup group =
                            overlayNotificationManager.pollGroup(OverlayNotificationManager.ObserverType.MESSAGE);
                    if (group != null) {
                        // Requests transient media focus before the alert sound plays and the
                        // screen changes.
                        mediaStreamManager.focusOnTransient(3);
                        overlayDrawer.setVisibility(View.VISIBLE);
                        feedbackManager.playAlertFriendly();

                        // Needs a view here; dropView clears the subscriptions before the view is
                        // released, so these callbacks do not run afterwards.
                        final Flow flow = Flow.get(getView());
                        // Replaces this dispatcher with the playback-asking screen for the polled
                        // group.
                        flow.set(new MessageNotificationPlaybackAskingScreen(group));
                    } else {
                        return;
                    }
                    // falls through
                case HIDDEN:
                    // Reached on HIDDEN and also after a group is shown, through the fall-through,
                    // so any ongoing speech stops in both cases.
                    speechSynthesizer.stop();
                    dismissIfAllHidden();
                    break;
            }
        }

        private void onAlertStateChanged(OverlayNotificationManager.VisibilityState state) {
            switch (state) {
                case SHOWING:
                    // Unlike the message path, nothing is polled here; the alert screen opens
                    // whenever alerts become visible.
                    overlayDrawer.setVisibility(View.VISIBLE);
                    Flow.get(getView()).set(new AlertNotificationScreen());
                    break;
                case HIDDEN:
                    // Hiding alerts alone does not close the drawer while a message is still
                    // visible.
                    dismissIfAllHidden();
                    break;
            }
        }

        /**
         * Hides the MESSAGE observer first. Only on a backward entry does it then start the
         * subscriptions that onLoad skipped, so on either path the presenter subscribes once; each
         * further call with backward true adds another set of subscriptions.
         */
        public void dispatchNotifications() {
            overlayNotificationManager.hideObserver(OverlayNotificationManager.ObserverType.MESSAGE);
            if (backward) {
                observeNotificationStates();

                // Build flavor check.
                if ("core".equals("bumblebee")) {
                    if (fromVoiceReplyTutorial) {
                        final Context context = getView().getContext();
                        final Intent intent = MainActivity.createIntent(getView().getContext(),
                                StartOrigin.FROM_PARROT_VOICE_REPLY_TUTORIAL);
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        ServiceUtils.startActivity(context, intent);
                    } else {
                        handler.post(overlayNotificationManager::showNextGroup);
                    }
                }
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Fails fast if loading happens off the main thread, matching the check in dropView.
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);

            // A forward entry subscribes here. A backward entry waits for dispatchNotifications,
            // so there the MESSAGE observer is hidden before its state is observed.
            if (hasView() && !backward) {
                observeNotificationStates();
            }
        }

        @Override
        public void dropView(NotificationDispatchView view) {
            ThreadUtils.assertMainThread();
            // Cleared rather than disposed, so a later view's subscriptions stay active.
            disposables.clear();
            super.dropView(view);
        }
    }


    /**
     * Creator required by Parcelable; both methods build plain screens, since no state is
     * parcelled.
     */
    public static final Creator<NotificationDispatchScreen> CREATOR = new Creator<NotificationDispatchScreen>() {

        @Override
        public NotificationDispatchScreen createFromParcel(Parcel parcel) {
            return new NotificationDispatchScreen(parcel);
        }

        @Override
        public NotificationDispatchScreen[] newArray(int size) {
            return new NotificationDispatchScreen[size];
        }
    };

    public NotificationDispatchScreen() {
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, so both flags are false after
     * restoring.
     */
    public NotificationDispatchScreen(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // The parcelled content holds no file descriptors.
        return 0;
    }
}
