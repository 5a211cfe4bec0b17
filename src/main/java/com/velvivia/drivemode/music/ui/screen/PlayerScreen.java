/*
 * A Flow path for the music player screen. It carries three boolean flags through parcelling and
 * exposes them to Dagger through its inner Module, whose provide methods return each flag once and
 * then clear it. Presenter drives PlayerView: onLoad chooses the view state from the media
 * session, the captured flags and the tutorial status, then subscribes to notification, API
 * action, system-dialog and notification-access streams held in one CompositeSubscription that
 * dropView clears. User actions such as play, pause, skip, volume, close and playlist go through
 * Presenter methods. TransitionFactory chooses the animation by the class of the destination path.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionHolder;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.commons.settings.SystemSettingsManager;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.music.ui.transition.GlobalMenuToPlayerTransition;
import com.velvivia.drivemode.music.ui.view.MusicControlTutorialView;
import com.velvivia.drivemode.music.ui.view.PlayerBallView;
import com.velvivia.drivemode.music.ui.view.PlayerFeedbackView;
import com.velvivia.drivemode.music.ui.view.PlayerGestureDetectionView;
import com.velvivia.drivemode.music.ui.view.PlayerView;
import com.velvivia.drivemode.music.ui.view.SongInfoView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgument;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import dagger.Provides;

import flow.Flow;
import flow.History;
import flow.path.Path;

import java.lang.annotation.Retention;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

public class PlayerScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * The three flags are consumed once by the Module's provide methods and are written to and
     * read from the parcel in this field order.
     */
    private boolean mAutoLaunched;
    private boolean mErrorHandling;
    private boolean mGaveUp;

    public PlayerScreen() {
        // The default screen is neither auto-launched nor in error handling.
        this(false, false);
    }

    protected PlayerScreen(Parcel in) {
        // The read order must match writeToParcel: autoLaunched, errorHandling, gaveUp. Any
        // nonzero byte means true.
        mAutoLaunched = in.readByte() != 0;
        mErrorHandling = in.readByte() != 0;
        mGaveUp = in.readByte() != 0;
    }

    public PlayerScreen(boolean autoLaunched, boolean errorHandling) {
        mAutoLaunched = autoLaunched;
        mErrorHandling = errorHandling;
        // A new screen always starts with gaveUp false; only setGaveUp can set it.
        mGaveUp = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_player;
    }

    /**
     * The value is held until the next provideGaveUp call, which returns it and resets the field.
     */
    void setGaveUp(boolean gaveUp) {
        mGaveUp = gaveUp;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0. Reordering these writes without changing the Parcel
        // constructor would swap the flags on restore.
        dest.writeByte((byte) (mAutoLaunched ? 1 : 0));
        dest.writeByte((byte) (mErrorHandling ? 1 : 0));
        dest.writeByte((byte) (mGaveUp ? 1 : 0));
    }

    public static final Creator<PlayerScreen> CREATOR = new Creator<PlayerScreen>() {
        @Override
        public PlayerScreen createFromParcel(Parcel in) {
            return new PlayerScreen(in);
        }

        @Override
        public PlayerScreen[] newArray(int size) {
            return new PlayerScreen[size];
        }
    };

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForAutoLaunched {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForErrorHandling {
    }

    @Qualifier
    @Retention(RUNTIME)
    public @interface ForGaveUp {
    }

    @dagger.Module(complete = false, injects = {
            PlayerView.class,
            PlayerBallView.class,
            SongInfoView.class,
            PlayerGestureDetectionView.class,
            PlayerFeedbackView.class,
            MusicControlTutorialView.class,
            TransitionFactory.class
    })
    public class Module {

        @Provides
        @ForAutoLaunched
        Boolean provideAutoPlayerLaunch() {
            // The try/finally returns the value read before the reset. With mAutoLaunched true,
            // the first call returns true and leaves the field false, so a second call returns
            // false.
            try {
                return mAutoLaunched;
            } finally {
                mAutoLaunched = false;
            }
        }

        @Provides @ForErrorHandling Boolean provideErrorHandling() {
            // errorHandling is read once in the same way: the first call after construction
            // returns the constructor value, and later calls return false.
            try {
                return mErrorHandling;
            } finally {
                mErrorHandling = false;
            }
        }

        @Provides @ForGaveUp
        Boolean provideGaveUp() {
            // A gaveUp set through setGaveUp is returned once by the next call; later calls return
            // false.
            try {
                return mGaveUp;
            } finally {
                mGaveUp = false;
            }
        }
    }

    public static class TransitionFactory implements com.velvivia.drivemode.commons.presentor.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(
                GlobalMenuToPlayerTransition globalMenuToPlayerTransition,
                NoAnimationTransition noAnimationTransition
        ) {
            // Keys are destination path classes, mapped to the transition used when the flow moves
            // to that class.
            Map<Class<?>, TransitionPathContainer.Transition> map = new HashMap<>();
            map.put(GlobalMenuScreen.class, globalMenuToPlayerTransition);

            map.put(NativeFlowScreen.class, noAnimationTransition);

            // The map is wrapped unmodifiable, so entries cannot change after construction.
            this.transitions = Collections.unmodifiableMap(map);
        }

        @Override
        public TransitionPathContainer.Transition getTransition(Path to, Path from, Flow.Direction direction) {
            // Only the destination's class is looked up; from and direction are ignored. Going to
            // GlobalMenuScreen yields globalMenuToPlayerTransition, NativeFlowScreen yields
            // noAnimationTransition, and any other class yields null.
            return transitions.get(to.getClass());
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<PlayerView> {

        /**
         * All subscriptions tied to the current view go here. dropView clears them, and onLoad
         * refills them for each new view.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        private final ApplicationFacade applicationFacade;
        private final MediaSessionProxy mediaSessionProxy;
        private final MediaStreamManager mediaStreamManager;
        private final OverlayNotificationManager notificationManager;
        private final ApplicationBusProvider busProvider;
        private final AnalyticsManager analyticsManager;
        private final TutorialFlowHistory tutorialFlowHistory;
        private final TabStateBroker tabStateBroker;
        private final Handler handler;
        /**
         * errorHandling and gaveUp are assigned only in the constructor, from the read-once module
         * values.
         */
        private boolean errorHandling;
        private boolean gaveUp;
        private final ApiActionsManager apiActionsManager;
        private final SystemSettingsManager systemSettingsManager;
        private final Payments payments;
        private final OverlayServiceFacade overlayServiceFacade;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;
        private final DrivemodeConfig drivemodeConfig;
        private final GlobalMenuArgumentQueue globalMenuArgumentQueue;
        /**
         * Burst state shared by adjustVolume and volumeChangeNotifier: volumeAdjusting is true
         * while a burst is open, and initialVolume holds the volume from before that burst.
         */
        private boolean volumeAdjusting;
        private int initialVolume;

        /**
         * Posted by requestNotificationAccess to check, after a delay, whether access was granted.
         */
        private final Runnable notificationCheckRunnable = () -> {
            warnNotificationAccessMissing();
        };

        @Inject
        Presenter(ApplicationFacade applicationFacade,
                  MediaSessionProxy mediaSessionProxy,
                  MediaStreamManager mediaStreamManager,
                  OverlayNotificationManager notificationManager,
                  ApplicationBusProvider busProvider,
                  AnalyticsManager analyticsManager,
                  TutorialFlowHistory tutorialFlowHistory,
                  TabStateBroker tabStateBroker,
                  Handler handler,
                  @ForErrorHandling Boolean errorHandling,
                  @ForGaveUp Boolean gaveUp,
                  ApiActionsManager apiActionsManager,
                  SystemSettingsManager systemSettingsManager,
                  Payments payments,
                  OverlayServiceFacade overlayServiceFacade,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher,
                  DrivemodeConfig drivemodeConfig,
                  GlobalMenuArgumentQueue globalMenuArgumentQueue) {
            this.applicationFacade = applicationFacade;
            this.mediaStreamManager = mediaStreamManager;
            this.notificationManager = notificationManager;
            this.busProvider = busProvider;
            this.analyticsManager = analyticsManager;
            this.mediaSessionProxy = mediaSessionProxy;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.tabStateBroker = tabStateBroker;
            this.handler = handler;
            // The Boolean arguments are unboxed into primitive fields.
            this.errorHandling = errorHandling;
            this.gaveUp = gaveUp;
            this.apiActionsManager = apiActionsManager;
            this.systemSettingsManager = systemSettingsManager;
            this.payments = payments;
            this.overlayServiceFacade = overlayServiceFacade;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
            this.drivemodeConfig = drivemodeConfig;
            this.globalMenuArgumentQueue = globalMenuArgumentQueue;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            if (savedInstanceState != null) {
                // This restores the flag that onSave stored under the same key.
                getView().setSnackbarHidden(savedInstanceState.getBoolean("state_snackbar_hidden"));
            }

            // The view state is chosen only when the session reports an active application;
            // otherwise no setState call happens here.
            if (mediaSessionProxy.getActiveApplication() != null) {
                tabStateBroker.setMode(TabStateBroker.Mode.MUSIC);
                // The retry path runs only on a fresh load, so a view restored from saved state
                // does not restart it.
                if (savedInstanceState == null && errorHandling) {
                    if (mediaSessionProxy.isPlaying()) {
                        if (tutorialFlowHistory.getMusicControlTutorial().isPending()) {
                            getView().setState(0);
                            getView().showTutorial();
                        } else {
                            getView().setState(3);
                        }
                    } else {
                        // retry starting playback until the session reports it is playing
                        subscriptions.add(
                                mediaSessionProxy.observePlayingState()
                                        .takeWhile(status -> !status)
                                        .take(5)
                                        .subscribe(this::resumePlayback,
                                                this::onLoadError,
                                                this::enableInput));
                        // State 1 is set right after subscribing, while the retries are pending.
                        getView().setState(1);
                    }
                } else if (gaveUp) {
                    getView().setState(2);
                } else if (tutorialFlowHistory.getMusicControlTutorial().isPending()) {
                    getView().setState(0);
                    getView().showTutorial();
                } else {
                    getView().setState(3);
                }
            }

            // Only notifications that were added refresh the indicator; other causes are filtered
            // out.
            subscriptions.add(notificationManager.observe(OverlayNotificationManager.ObserverType.ANY)
                    .filter(event -> event.getCausedBy() == OverlayNotificationManager.NotificationEvent.CausedBy.ADDED)
                    .subscribe(this::onNotificationEvent));

            // Any of these three API actions dismisses the view's overlays through onMenuToggle.
            subscriptions.add(apiActionsManager.observe(
                    "com.dravero.action.HIDE",
                    "com.dravero.action.MENU_TOGGLE",
                    "com.dravero.action.MENU_TOGGLE_SHORTCUT")
                    .subscribe(this::onMenuToggle));

            // Events are moved to the main thread before they touch the view. An error is logged
            // at info level and ends this subscription.
            subscriptions.add(closeSystemDialogsWatcher.observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSystemDialogsClosed, throwable -> Timber.i("Error in subscribe home key event")));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // bindView also ends this subscription when the view detaches, in addition to
                // subscriptions.clear() in dropView.
                subscriptions.add(systemSettingsManager.observeNotificationAccess()
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleNotificationAccessChange));
            }

            // onPlayerVisible is called only while the tab is visible.
            if (tabStateBroker.getVisibility() == TabStateBroker.Visibility.VISIBLE) {
                mediaStreamManager.onPlayerVisible();
            }
            busProvider.getBus().a(new PlayerOpenEvent());

            if (tutorialFlowHistory.getMusicControlTutorial().isPending() && mediaSessionProxy.isPlaying()) {
                // Song info is loaded only while the tutorial is pending and playback is running.
                // showSongInfo checks hasView because the result can arrive after the view has
                // been dropped.
                mediaSessionProxy.getMediaInfo().subscribe(this::showSongInfo,
                        RxActions.logError("error while loading song info"));
            }
        }

        void showSongInfo(MediaInfo mediaInfo) {
            if (hasView()) {
                getView().setMediaInfo(mediaInfo);
            }
        }

        @Override
        public void dropView(PlayerView view) {
            // clear() rather than unsubscribe() keeps the composite usable, so the next onLoad can
            // add subscriptions that stay active.
            subscriptions.clear();
            super.dropView(view);
        }

        void onNotificationEvent(OverlayNotificationManager.NotificationEvent notificationEvent) {
            refreshNotificationState();
        }

        /**
         * This runs only when access is reported as enabled and a view exists. It then reopens
         * MainActivity, using NEW_TASK because the view's context may not be an activity, shows
         * the main menu content and restores the overlay.
         */
        private void handleNotificationAccessChange(boolean enable) {
            Timber.d("onNotificationServiceAccessSettingChanged");
            ThreadUtils.checkMainThread();
            if (hasView() && enable) {
                analyticsManager.trackNotificationAccessGranted(PlayerScreen.class);
                Intent intent = MainActivity
                        .createIntent(getView().getContext(), StartOrigin.FROM_PERMISSION_REQUEST);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getView().getContext().startActivity(intent);
                overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.CONTENT);
                overlayServiceFacade.setMinimized(false);

                // The bound check runs on the IO thread. Because the rebind flag is set only when
                // the listener is not bound, a bound listener leaves the flag false, and the check
                // repeats on the next grant.
                if (!drivemodeConfig.getNotificationConfig().isRebindDone()) {
                    Single
                            .create(this::loadSongInfo)
                            .subscribeOn(Schedulers.io())
                            .subscribe(this::onServiceAccessChanged);
                }
            }
        }

        void onServiceAccessChanged(Boolean canAccess) {
            // A rebind is requested only when the listener reported not bound, and it is then
            // marked done so later grants skip the check.
            if (!canAccess) {
                applicationFacade.getNotificationListener().rebind();
                drivemodeConfig.getNotificationConfig().setRebindDone(true);
            }
        }

        void loadSongInfo(SingleSubscriber<? super Boolean> singleSubscriber) {
            // The Single succeeds with whether the notification listener is bound; no song info is
            // read.
            singleSubscriber.onSuccess(applicationFacade.getNotificationListener().isBound());
        }

        private void refreshNotificationState() {
            // This can only turn the indicator on; it is never turned off here.
            if (hasView() && notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY)) {
                getView().showNotificationIndicator(true);
            }
        }

        public int getMaxVolume() {
            return mediaStreamManager.getMaxVolume(AudioManager.STREAM_MUSIC);
        }

        public int adjustVolume(int delta) {
            ThreadUtils.checkMainThread();
            // The volume is read both before and after the adjustment. The adjustment itself
            // happens only while a view exists, so without a view both reads are equal.
            int previousVolume = mediaStreamManager.getVolume(AudioManager.STREAM_MUSIC);
            if (hasView()) {
                mediaSessionProxy.adjustVolume(delta);
            }
            int currentVolume = mediaStreamManager.getVolume(AudioManager.STREAM_MUSIC);
            // The first call of a burst stores the volume read before its own adjustment as the
            // baseline.
            if (!volumeAdjusting) {

                initialVolume = previousVolume;
                volumeAdjusting = true;
            }
            // Removing the pending notifier before reposting keeps a single report per burst, 500
            // ms after the last call. For example, three +1 calls from volume 5 give a baseline of
            // 5, and then one "volume up" at 8.
            handler.removeCallbacks(volumeChangeNotifier);
            handler.postDelayed(volumeChangeNotifier, 500);
            return currentVolume;
        }

        // reports the direction of the volume change once adjustments have settled
        private Runnable volumeChangeNotifier = new Runnable() {
            @Override
            public void run() {
                int volume = mediaStreamManager.getVolume(AudioManager.STREAM_MUSIC);
                // A net change of zero, such as +1 followed by -1, tracks nothing. Resetting
                // volumeAdjusting lets the next call start a new baseline.
                int delta = volume - initialVolume;
                if (delta > 0) {
                    analyticsManager.trackPlayerAction(mediaSessionProxy.getActiveApplication(), "volume up");
                } else if (delta < 0) {
                    analyticsManager.trackPlayerAction(mediaSessionProxy.getActiveApplication(), "volume down");
                }
                volumeAdjusting = false;
            }
        };

        void onSystemDialogsClosed(Intent event) {
            if (hasView()) {
                // Closing system dialogs dismisses the player overlays, but only while a view is
                // attached.
                getView().dismissOverlays();
            }
        }

        void onMenuToggle(Intent intent) {
            if (hasView()) {
                getView().dismissOverlays();
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            if (hasView()) {
                // The key is read back in onLoad when saved state is present.
                outState.putBoolean("state_snackbar_hidden", getView().isSnackbarHidden());
            }
        }

        void resumePlayback(Boolean resumed) {
            // Because of takeWhile, only false values reach here, and each one triggers a play()
            // retry.
            if (!resumed) {
                mediaSessionProxy.play();
            }
        }

        public void postEvent(Object event) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Events are handed to the bus only while a view is attached, and only from the
                // main thread.
                busProvider.getBus().c(event);
            }
        }

        void onLoadError(Throwable throwable) {
            Timber.e(throwable, "error while loading player");
            // The error is logged, and then the view is put into state 0.
            getView().setState(0);
        }

        void runWhenSongLoaded(Func1<? super Single<MediaInfo>, ?> action) {
            // Both conditions are checked when the delayed action runs, not when it is scheduled,
            // so the action is skipped if playback stopped or the tutorial finished during the
            // delay.
            if (mediaSessionProxy.isPlaying() && tutorialFlowHistory.getMusicControlTutorial().isPending()) {
                action.call(mediaSessionProxy.getMediaInfo());
            }
        }


        public void scheduleSongInfoAction(Func1<? super Single<MediaInfo>, ? extends Void> action) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // hasView is checked only at scheduling time; the action runs 500 ms later.
                handler.postDelayed(() -> runWhenSongLoaded(action), 500);
            }
        }

        public void navigateToNativeFlow(boolean auto) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // true maps to 1 and false to 0 in the NativeFlowScreen argument.
                Flow.get(getView()).set(new NativeFlowScreen(auto ? 1 : 0));
            }
        }

        public boolean togglePlayPause() {
            ThreadUtils.checkMainThread();
            // Any play or pause marks the tutorial as used, even before the session state is read.
            tutorialFlowHistory.getMusicControlTutorial().markUsed();
            boolean playing;
            // The returned value is the state requested from the session, not a confirmed playback
            // state. Analytics are recorded only when an active application exists.
            if (mediaSessionProxy.isPlaying()) {
                mediaSessionProxy.pause();
                if (mediaSessionProxy.getActiveApplication() != null) {
                    analyticsManager.trackPlayerAction(mediaSessionProxy.getActiveApplication(), "pause");
                }
                playing = false;
            } else {
                mediaSessionProxy.play();
                if (mediaSessionProxy.getActiveApplication() != null) {
                    analyticsManager.trackPlayerAction(mediaSessionProxy.getActiveApplication(), "play");
                    analyticsManager.trackPlayStarted(mediaSessionProxy.getActiveApplication());
                }
                playing = true;
            }
            return playing;
        }


        public void skipToNext() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Skipping marks the tutorial as used and then records a "next" action for the
                // active application.
                tutorialFlowHistory.getMusicControlTutorial().markUsed();
                mediaSessionProxy.skipToNext();
                analyticsManager.trackPlayerAction(mediaSessionProxy.getActiveApplication(), "next");
            }
        }

        public void close(boolean upNavigation) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                Flow flow = Flow.get(getView());
                // With upNavigation, a null history returns early, before flow.goBack() and before
                // PlayerClosedEvent.
                if (upNavigation) {
                    History history = flow.getHistory();
                    if (history == null) {
                        return;
                    }
                    // The back-navigation argument is queued before flow.goBack(), so the global menu
                    // can read it when it is shown.
                    if (history.reverseIterator().next() instanceof GlobalMenuScreen) {
                        // The queued argument is offered before goBack so the global menu can read
                        // the back-navigation flag when it appears.
                        globalMenuArgumentQueue.offer(new GlobalMenuArgument.Builder()
                                .setBackNavigation(true).build());
                    }
                }
                flow.goBack();
                busProvider.getBus().a(new PlayerClosedEvent());
            }
        }

        public void removeStickyEvent(Object event) {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // The bus is called only on the main thread and only while a view is attached.
                busProvider.getBus().d(event);
            }
        }

        public void skipToPrevious() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // Like skipToNext, this marks the tutorial as used and records the action for the
                // active application.
                tutorialFlowHistory.getMusicControlTutorial().markUsed();
                mediaSessionProxy.skipToPrevious();
                analyticsManager.trackPlayerAction(mediaSessionProxy.getActiveApplication(), "previous");
            }
        }

        public void launchCurrentApp() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                // The active session application is launched, with null as the second argument.
                applicationFacade.getLauncher().launch(mediaSessionProxy.getActiveApplication(), null);
            }
        }

        public boolean isPlayerEnabled() {
            // The player counts as enabled exactly when the music control tutorial is not pending.
            return !tutorialFlowHistory.getMusicControlTutorial().isPending();
        }

        public void resetToIdle() {
            // The tutorial state is reset first, and then the view returns to state 0.
            tutorialFlowHistory.getMusicControlTutorial().reset();
            getView().setState(0);
        }

        public Single<MediaInfo> getSongInfo() {
            return mediaSessionProxy.getMediaInfo();
        }

        public RegisteredApplication getCurrentApp() {
            return mediaSessionProxy.getActiveApplication();
        }

        public void openPlaylist() {
            analyticsManager.trackPlaylistOpened();
            // The playlist open is tracked first, and then the flow is set to the playlist dummy
            // screen.
            Flow.get(getView()).set(new PlayerToPlaylistDummyScreen());
        }

        public boolean isShuffleOn() {
            return mediaSessionProxy.isShuffleOn();
        }

        public void requestNotificationAccess() {
            // The main menu is hidden before the system notification-listener settings are opened.
            overlayServiceFacade.setMainMenuState(OverlayServiceFacade.MainMenuState.HIDDEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            }
            Intent intent = new Intent(
                    "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // The two flags are distinct bits, so adding them equals a bitwise or.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    + Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // check again later whether the user granted the access
            handler.postDelayed(notificationCheckRunnable, 5000);

            // The activity is started only when applicationFacade.canHandle accepts the intent;
            // otherwise only an error toast is shown. Toasts use the application context.
            if (applicationFacade.canHandle(intent)) {
                getView().getContext().startActivity(intent);
                analyticsManager.trackNotificationAccessRequested(PlayerScreen.class);
                Toast.makeText(getView().getContext().getApplicationContext(), R.string.toast_onboarding_request_notification_access_settings_instruction, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getView().getContext().getApplicationContext(), R.string.toast_onboarding_request_notification_access_settings_error_no_activity, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Posted by close after flow.goBack().
         */
        public static class PlayerClosedEvent {
        }

        /**
         * A new instance is passed to the bus on every onLoad.
         */
        public static class PlayerOpenEvent {
        }

        /**
         * Runs when the playback-retry stream completes, at the first playing report or after five
         * failed tries. It re-enables input and then picks the state as onLoad does for a playing
         * session. If playback still has not started, it shows the failure instead.
         */
        void enableInput() {
            getView().setInputDisabled(false);
            if (mediaSessionProxy.isPlaying()) {
                if (tutorialFlowHistory.getMusicControlTutorial().isPending()) {
                    getView().setState(0);
                    getView().showTutorial();
                } else {
                    getView().setState(3);
                }
            } else {
                getView().showPlaybackFailed(true);
            }
        }

        void warnNotificationAccessMissing() {
            // Runs five seconds after requestNotificationAccess. It warns and tracks only if a
            // view exists and the notification listener is still not enabled.
            if (hasView() && !NotificationListenerService.isEnabled(getView().getContext())) {
                Toast.makeText(getView().getContext().getApplicationContext(), R.string.toast_onboarding_request_notification_access_settings_instruction_2, Toast.LENGTH_LONG).show();
                analyticsManager.trackNotificationAccessMissing(PlayerScreen.class);
            }
        }
    }
}
