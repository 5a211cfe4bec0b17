/*
 * Defines the music player screen as a Flow path carrying three one-shot flags (auto-launched,
 * error handling, gave up). The flags survive parceling and are handed to the graph through the
 * inner Module, which clears each flag when it is read. The singleton Presenter reads the
 * error-handling and gave-up flags once at construction to pick PlayerView's initial state. In
 * onLoad it subscribes to broadcast actions, home-key presses, overlay notifications and song
 * info, and it disposes all of these in dropView. View actions such as play/pause, skip, volume
 * changes and app switching go through the presenter to MediaSessionProxy, with analytics logged
 * per registered app. TransitionFactory chooses the animation from the class of the path.
 */
package com.velvivia.drivemode.music2.ui.screen;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.receiver.ActionCloseSystemDialogsWatcher;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.music2.ui.transition.GlobalMenuToPlayerTransition;
import com.velvivia.drivemode.music2.ui.view.MusicControlTutorialView;
import com.velvivia.drivemode.music2.ui.view.PlayerBallView;
import com.velvivia.drivemode.music2.ui.view.PlayerFeedbackView;
import com.velvivia.drivemode.music2.ui.view.PlayerGestureDetectionView;
import com.velvivia.drivemode.music2.ui.view.PlayerView;
import com.velvivia.drivemode.music2.ui.view.SongInfoView;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgument;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuArgumentQueue;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.squareup.phrase.Phrase;

import dagger.Provides;

import flow.Flow;
import flow.History;
import flow.path.Path;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import kotlin.Pair;

import mortar.ViewPresenter;

import net.jokubasdargis.rxeither.RxEither;

import timber.log.Timber;

public class PlayerScreen extends Path implements Parcelable, Screen, TransitionHolder {

    /**
     * Flags are read once by the matching Module provider, which resets them to false afterwards.
     */
    private boolean mAutoLaunched;

    private boolean mErrorHandling;

    private boolean mGaveUp;

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_player_2;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return TransitionFactory.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one byte per flag, 1 for true, in the order auto-launched, error handling, gave up;
     * the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mAutoLaunched ? 1 : 0));
        dest.writeByte((byte) (mErrorHandling ? 1 : 0));
        dest.writeByte((byte) (mGaveUp ? 1 : 0));
    }

    public static final Parcelable.Creator<PlayerScreen> CREATOR = new Parcelable.Creator<PlayerScreen>() {
        @Override
        public PlayerScreen createFromParcel(Parcel source) {
            return new PlayerScreen(source);
        }

        @Override
        public PlayerScreen[] newArray(int size) {
            return new PlayerScreen[size];
        }
    };

    protected PlayerScreen(Parcel in) {
        // Any nonzero byte is read as true. Reordering these reads without reordering
        // writeToParcel would mix up the flags.
        this.mAutoLaunched = in.readByte() != 0;
        this.mErrorHandling = in.readByte() != 0;
        this.mGaveUp = in.readByte() != 0;
    }

    /**
     * PlayerScreen 画面のインスタンスを生成します
     *
     * @param errorHandling false 通常の表示.
     *                      true エラーを受けての表示. 条件が整うまで {@link MediaSessionProxy#restartPlayback} を定期的に呼び出す.
     */
    public PlayerScreen(boolean autoLaunched, boolean errorHandling) {
        mAutoLaunched = autoLaunched;
        mErrorHandling = errorHandling;
        // The gave-up flag starts false and is raised only through setGaveUp.
        mGaveUp = false;
    }

    public PlayerScreen() {
        this(false, false);
    }

    /**
     * Takes effect only if called before the presenter is built, because provideGaveUp reads and
     * clears the flag when the presenter is constructed.
     */
    public void setGaveUp(boolean gaveUp) {
        mGaveUp = gaveUp;
    }

    @Qualifier
    public @interface ForAutoLaunched {
    }

    @Qualifier
    public @interface ForErrorHandling {
    }

    @Qualifier
    public @interface ForGaveUp {
    }

    /**
     * Module is an inner, non-static class, so its providers read and reset the fields of the
     * screen instance that created it. complete = false lets it rely on bindings supplied
     * elsewhere in the graph.
     */
    @dagger.Module(injects = {PlayerView.class, PlayerBallView.class, SongInfoView.class, PlayerGestureDetectionView.class, PlayerFeedbackView.class, MusicControlTutorialView.class, TransitionFactory.class},
            complete = false)
    public class Module {

        @Provides
        @ForAutoLaunched
        Boolean provideAutoLaunched() {
            // The return value is evaluated before the finally block runs. For a screen built with
            // autoLaunched true, the first call returns true and every later call returns false.
            try {
                return mAutoLaunched;
            } finally {
                mAutoLaunched = false;
            }
        }

        @Provides
        @ForErrorHandling
        Boolean provideErrorHandling() {
            try {
                return mErrorHandling;
            } finally {
                mErrorHandling = false;
            }
        }

        @Provides
        @ForGaveUp
        Boolean provideGaveUp() {
            try {
                return mGaveUp;
            } finally {
                mGaveUp = false;
            }
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<PlayerView> {

        @Inject
        Presenter(ApplicationFacade applicationFacade, DrivemodeConfig config, MediaSessionProxy mediaSession, MediaStreamManager mediaStreamManager, OverlayNotificationManager notificationManager,
                  AnalyticsManager analytics, TutorialFlowHistory tutorialFlowHistory, TabStateBroker tabStateBroker, Handler handler,
                  @ForErrorHandling Boolean errorHandling, @ForGaveUp Boolean gaveUp, ApiActionsManager apiActionsManager, GlobalMenuArgumentQueue globalMenuArgumentQueue, FeedbackManager feedbackManager,
                  ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher) {
            this.applicationFacade = applicationFacade;
            this.config = config;
            this.mediaStreamManager = mediaStreamManager;
            this.notificationManager = notificationManager;
            this.analytics = analytics;
            this.mediaSession = mediaSession;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.tabStateBroker = tabStateBroker;
            this.handler = handler;
            // The Boolean arguments are unboxed into primitive fields, so the flags stay fixed for
            // the presenter's lifetime even though the screen has already cleared its copies.
            this.errorHandling = errorHandling;
            this.gaveUp = gaveUp;
            this.apiActionsManager = apiActionsManager;
            this.globalMenuArgumentQueue = globalMenuArgumentQueue;
            this.feedbackManager = feedbackManager;
            this.closeSystemDialogsWatcher = closeSystemDialogsWatcher;
        }

        private final MediaSessionProxy mediaSession;
        private final DrivemodeConfig config;
        private final OverlayNotificationManager notificationManager;
        private final MediaStreamManager mediaStreamManager;
        private final AnalyticsManager analytics;
        private final ApplicationFacade applicationFacade;
        private final TutorialFlowHistory tutorialFlowHistory;
        private final ActionCloseSystemDialogsWatcher closeSystemDialogsWatcher;
        /**
         * baselineVolume is the volume captured at the first adjustVolume of a change.
         * baselineVolumeSet is cleared by onVolumeChanged so that the next change captures a fresh
         * baseline.
         */
        private int baselineVolume;
        private boolean baselineVolumeSet;
        /**
         * Created in each onLoad and disposed in dropView. refreshPlayerList checks it for null
         * because it may be called before the first onLoad.
         */
        private CompositeDisposable disposables;
        private final TabStateBroker tabStateBroker;
        private final Handler handler;
        private boolean errorHandling;
        private boolean gaveUp;
        private final ApiActionsManager apiActionsManager;
        private final GlobalMenuArgumentQueue globalMenuArgumentQueue;
        private final FeedbackManager feedbackManager;

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // A fresh CompositeDisposable is needed on every load, because the previous one was
            // disposed in dropView and would immediately dispose anything added to it.
            disposables = new CompositeDisposable();
            disposables.add(apiActionsManager.observeActions(new String[]{"com.dravero.action.MENU_TOGGLE_SHORTCUT"})
                    .subscribe(action -> {
                        // The menu shortcut closes the view unless it is in state 1 (set while
                        // waiting for the player) or state 4 (set when the music tutorial flow is
                        // not completed).
                        if (hasView() && getView().getState() != 1 && getView().getState() != 4) {
                            getView().closeAndNotify();
                        }
                    })
            );

            // Home-key events are moved to the main thread before touching the view. Auto-hide is
            // paused only when the tab broker resolves to MUSIC mode.
            disposables.add(closeSystemDialogsWatcher.homeKeyEvents()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(action -> {
                        TabStateBroker.Mode resolveMode = tabStateBroker.resolveMode();
                        if (resolveMode == TabStateBroker.Mode.MUSIC) {
                            getView().pauseAutoHide();
                        }
                    })
            );

            // The left side of the Either carries notification events. The right side carries a
            // single initial hasNotifications check, so an already pending notification counts as
            // well. combineLatest pairs each of these with the latest secondary-tab visibility.
            disposables.add(Observable.combineLatest(RxEither.from(notificationManager.observeEvents(OverlayNotificationManager.ObserverType.ANY), Observable.<Boolean>create(emitter -> emitter.onNext(notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY)))), tabStateBroker.observeSecondaryVisibility(true), Pair::new)
                    .doOnNext(pair -> {
                        if (hasView() && pair.getSecond() == TabStateBroker.Visibility.VISIBLE) {
                            // Runs before both filters, so audio focus is abandoned on every
                            // combined emission while the view is attached and the secondary tab
                            // is visible.
                            mediaStreamManager.abandonFocus();
                        }
                    })
                    .filter(pair -> pair.getFirst().fold(value -> (value.getCausedBy() == OverlayNotificationManager.NotificationEvent.CausedBy.ADDED || value.getCausedBy() == OverlayNotificationManager.NotificationEvent.CausedBy.UPDATED), value -> value))
                    .filter(pair -> pair.getSecond() == TabStateBroker.Visibility.VISIBLE)
                    .subscribe(pair -> {
                        if (hasView()) {
                            showNotificationIfAny();
                        }
                    }));

            disposables.add(apiActionsManager.observeActions(new String[]{"com.dravero.action.HIDE"})
                    .filter(intent -> Experiments.isEnabled(Experiments.Experiment.BROADCAST_APIS))
                    .subscribe(action -> {
                        if (hasView()) {
                            getView().closeAndNotify();
                        }
                    })
            );

            // restoreState runs after disposables exists, because waitForPlayerReady adds its
            // subscription to it.
            restoreState(savedInstanceState);
            subscribeToSongInfo();

            if (savedInstanceState != null) {
                // Reads the key that onSave writes, restoring the menu visibility after a state
                // restore.
                getView().setMenuVisibility(savedInstanceState.getInt("menu_visibility"));
            }
        }

        private void showNotificationIfAny() {
            if (hasView() && notificationManager.hasNotifications(OverlayNotificationManager.ObserverType.ANY)) {
                // Closes the player so that pending overlay notifications can be shown.
                getView().close(true);
            }
        }

        private void restoreState(Bundle savedInstanceState) {
            // Without a registered application no state is set, and the view keeps its own initial
            // state.
            if (mediaSession.getRegisteredApplication() == null) return;
            // UIの状態を復元する
            if (savedInstanceState == null && errorHandling) {
                // エラーハンドリングによるUIの表示する
                // 1. mediaPlayerが存在してれば、そのまま表示
                // 2. そうでない場合、mediaPlayerの復旧を待ち受ける
                if (mediaSession.isPlaying()) {
                    if (tutorialFlowHistory.getMusicFlow().isCompleted()) {
                        getView().setState(0);
                    }else{
                        getView().setState(4);
                    }
                } else {
                    waitForPlayerReady();
                }
            } else if (gaveUp) {
                // プレイヤーが復旧できなかった場合
                getView().setState(2);
            } else {
                // State 0 is used once the music tutorial flow is completed, and state 4
                // otherwise.
                if (tutorialFlowHistory.getMusicFlow().isCompleted()) {
                    getView().setState(0);
                }else{
                    getView().setState(4);
                }
            }
        }

        private void waitForPlayerReady() {
            // takeWhile ends the stream at the first true value, and take(10) caps it at ten false
            // values. Each false value triggers a restartPlayback. For example, the sequence
            // false, false, true causes two restarts and then completes, and the completion
            // handler re-checks isPlaying.
            disposables.add(mediaSession.observePlayingState()
                    .takeWhile(isPlaying -> !isPlaying)
                    .take(10)
                    .subscribe(isPlaying -> {
                                if (!isPlaying) {
                                    mediaSession.restartPlayback();
                                }
                            }
                            , throwable -> {
                                Timber.e(throwable, "error while loading player");
                                getView().setState(0);
                            }, () -> {
                                getView().setInputDisabled(false);
                                if (mediaSession.isPlaying()) {
                                    if (tutorialFlowHistory.getMusicFlow().isCompleted()) {
                                        getView().setState(0);
                                    }else{
                                        getView().setState(4);
                                    }
                                } else {
                                    // プレイヤーの復旧を断念する
                                    getView().requestClose(true);
                                }
                            }
                    ));
            // State 1 marks the view as waiting for the player; the completion and error handlers
            // replace it later.
            getView().setState(1);
        }

        private void onVolumeChanged(int newVolume) {
            // Example: a baseline of 7 and a new volume of 9 give +2, which logs "volume up". An
            // unchanged volume logs nothing.
            int delta = newVolume - baselineVolume;
            if (delta > 0) {
                analytics.logApplicationNamed(mediaSession.getRegisteredApplication(), "volume up");
            } else if (delta < 0) {
                analytics.logApplicationNamed(mediaSession.getRegisteredApplication(), "volume down");
            }
            // Clearing the flag makes the next adjustVolume record a new baseline.
            baselineVolumeSet = false;
        }

        public int adjustVolume(int delta) {
            ThreadUtils.assertMainThread();
            // Only the first call of a change records the baseline, so finishVolumeChange compares
            // against the volume from before the change began.
            if (!baselineVolumeSet) {
                baselineVolume = mediaSession.getVolume();
                baselineVolumeSet = true;
            }
            // A delta of 0, or no attached view, just reports the current volume without changing
            // it.
            if (hasView() && delta != 0) {
                mediaSession.adjustVolume(delta);
            }
            return mediaSession.getVolume();
        }

        public void subscribeToSongInfo() {
            disposables.add(mediaSession.observeMediaInfo()
                            .subscribe(info -> {
                                // Media info arriving while nothing is playing, or while no view
                                // is attached, is dropped.
                                if (hasView() && mediaSession.isPlaying()) {
                                    getView().showSongInfo(info);
                                }
                            }
                            ,throwable -> Timber.e(throwable, "error while loading song info"))
            );
        }

        public void switchApplication(RegisteredApplication app) {
            // Playback of the old app is stopped, and its info and controller cleared, before the
            // new app is set. This keeps stale metadata and controls from reaching the new player.
            if (mediaSession.isPlaying()) {
                mediaSession.stopPlaybackAndTrack();
            }
            mediaSession.clearMediaInfo();
            mediaSession.clearController();
            mediaSession.setRegisteredApplication(app);
            applicationFacade.getMusicApplications().markUsed(app);
            mediaSession.restartPlayback();
            // Waits for the new app to start playing, then reloads the player list so that it
            // excludes the new current app.
            waitForPlayerReady();
            refreshPlayerList();
        }

        @Override
        public void dropView(PlayerView view) {
            // Disposes every onLoad subscription, including a pending waitForPlayerReady, before
            // the view is released.
            disposables.dispose();
            super.dropView(view);
        }

        public void goBack(boolean showGlobalMenu) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow flow = Flow.get(getView());
                // When the global menu is wanted and the first entry from reverseIterator is a
                // GlobalMenuScreen, an argument is posted asking the menu to open on the player. A
                // null history returns without going back at all.
                if (showGlobalMenu) {
                    History history = flow.getHistory();
                    if (history == null) return;
                    if (history.reverseIterator().next() instanceof GlobalMenuScreen) {
                        globalMenuArgumentQueue.post(new GlobalMenuArgument.Builder().goToPlayerScreen(true).build());
                    }
                }
                flow.goBack();
            }
        }

        public int getVolume() {
            // Reads the music stream volume from the stream manager, not from the media session
            // that adjustVolume uses.
            return mediaStreamManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        public void openNativeFlowScreen(int position) {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).set(new NativeFlowScreen(position));
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            // Both the menu visibility and the superclass state are saved only while a view is
            // attached.
            if (hasView()) {
                outState.putInt("menu_visibility", getView().getMenuVisibility());
                super.onSave(outState);
            }
        }

        /**
         * Returns the state just requested, not a confirmed one: true means restartPlayback was
         * asked for. Every call also marks the tutorial control as used.
         */
        public boolean togglePlayPause() {
            ThreadUtils.assertMainThread();
            tutorialFlowHistory.getMusicFlow().markControlUsed();
            boolean isPlaying;
            if (mediaSession.isPlaying()) {
                mediaSession.stopPlaybackAndTrack();
                if (mediaSession.getRegisteredApplication() != null) {
                    analytics.logApplicationNamed(mediaSession.getRegisteredApplication(), "pause");
                }
                isPlaying = false;
            } else {
                mediaSession.restartPlayback();
                if (mediaSession.getRegisteredApplication() != null) {
                    analytics.logApplicationNamed(mediaSession.getRegisteredApplication(), "play");
                }
                isPlaying = true;
            }
            return isPlaying;
        }

        public void stopMusic() {
            // Only stores the session volume; playback itself is not changed here.
            mediaSession.saveVolume();
        }

        public void finishVolumeChange() {
            // Logs the direction relative to the baseline from adjustVolume. If adjustVolume was
            // never called, the baseline is the int default 0, so any positive volume logs "volume
            // up".
            onVolumeChanged(mediaSession.getVolume());
            mediaSession.resetVolume();
        }

        public void skipToNext() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                tutorialFlowHistory.getMusicFlow().markControlUsed();
                // The primary flag decides whether skipping forward is supported. hasView is
                // checked again inside the callback because the flag may arrive after the view is
                // gone.
                mediaSession.observePrimaryFlag().subscribe(hasFlag -> {
                    if (hasView()) {
                        RegisteredApplication registeredApp = mediaSession.getRegisteredApplication();
                        if (hasFlag) {
                            mediaSession.skipToNext();
                            getView().resetIdleState();

                            if (registeredApp != null) {
                                analytics.logApplicationNamed(registeredApp, "next");
                            }
                        } else {
                            Timber.d("it's not supported");
                            if (registeredApp != null) {
                                final String message = Phrase.from(getView(), R.string.voice_narration_music_error_command_not_supported)
                                        .put("app_name", registeredApp.getName())
                                        .format()
                                        .toString();
                                feedbackManager.showToastText(message, true);
                            }
                            // For an unsupported command, song info is shown at once and auto-hide
                            // is scheduled 5000 ms later, after a toast naming the app.
                            getView().scheduleSongInfo(0L);
                            getView().scheduleAutoHide(5000L);
                        }
                    }
                });
            }
        }

        public void skipToPrevious() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                tutorialFlowHistory.getMusicFlow().markControlUsed();
                // Mirrors skipToNext, but uses the secondary flag and returns the view to its
                // default display on success.
                mediaSession.observeSecondaryFlag().subscribe(hasFlag -> {
                    if (hasView()) {
                        RegisteredApplication registeredApp = mediaSession.getRegisteredApplication();
                        if (hasFlag) {
                            mediaSession.skipToPrevious();
                            getView().showDefault();
                            if (registeredApp != null) {
                                analytics.logApplicationNamed(registeredApp, "previous");
                            }
                        } else {
                            Timber.d("it's not supported");
                            if (registeredApp != null) {
                                final String message = Phrase.from(getView(), R.string.voice_narration_music_error_command_not_supported)
                                        .put("app_name", registeredApp.getName())
                                        .format()
                                        .toString();
                                feedbackManager.showToastText(message, true);
                            }
                            getView().scheduleSongInfo(0L);
                            getView().scheduleAutoHide(5000L);
                        }
                    }
                });
            }
        }

        public void navigateUp() {
            if (hasView()) {
                // Goes back without posting any global menu argument, unlike goBack(true).
                Flow.get(getView()).goBack();
            }
        }

        public RegisteredApplication getCurrentApplication() {
            return mediaSession.getRegisteredApplication();
        }

        public void launchApplication() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                // Launches the current registered app, with null as the second argument.
                applicationFacade.getMusicApplications().launch(mediaSession.getRegisteredApplication(), null);
            }
        }

        public boolean isSongInfoEnabled() {
            return config.getMusicConfig().getShowSongInfo();
        }

        public boolean isPlaying() {
            return mediaSession.isPlaying();
        }

        public void resumePlayback() {
            // The tutorial is marked resumed even if playback is already running; only a stopped
            // player is restarted.
            tutorialFlowHistory.getMusicFlow().markResumed();
            if (!mediaSession.isPlaying()) {
                mediaSession.restartPlayback();
            }
        }

        public void openPlaylist() {
            analytics.logPlaylistOpened();
            Flow.get(getView()).set(new PlayerToPlaylistDummyScreen());
        }

        public boolean isMediaPlayerAvailable() {
            // Availability is taken from the session's primary flag, the same flag skipToNext
            // checks.
            return mediaSession.isPrimaryFlagSet();
        }

        public void refreshPlayerList() {
            ThreadUtils.assertMainThread();
            // Requires an attached view and an existing disposables, so a call before onLoad does
            // nothing.
            if (hasView() && disposables != null) {
                disposables.add(applicationFacade.getMusicApplications()
                        .loadSorted("position")
                        .map(apps -> {
                            // The current app is removed from the sorted list before conversion,
                            // so the view lists only the other players. The result is delivered on
                            // the main thread, and errors are logged.
                            apps.remove(mediaSession.getRegisteredApplication());
                            return applicationFacade.toPlayerList(apps);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apps -> getView().setPlayers(apps), RxActions.logError())
                );
            }
        }
    }

    /**
     * Chooses the transition from the class of path alone. NativeFlowScreen gets no animation and
     * GlobalMenuScreen gets GlobalMenuToPlayerTransition. otherPath and direction are ignored, and
     * any other path class yields null.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {

        @Inject
        public TransitionFactory(GlobalMenuToPlayerTransition transition,NoAnimationTransition noAnimationTransition) {

            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(NativeFlowScreen.class,noAnimationTransition);
            transitions.put(GlobalMenuScreen.class,transition);

            // The map is made read-only so that it cannot change after construction.
            this.transitions = Collections.unmodifiableMap(transitions);
        }


        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Override
        public TransitionPathContainer.Transition createTransition(Path path, Path otherPath, Flow.Direction direction) {
            return transitions.get(path.getClass());
        }
    }
}
