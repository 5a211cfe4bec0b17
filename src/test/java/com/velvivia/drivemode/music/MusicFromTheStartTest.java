package com.velvivia.drivemode.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.velvivia.drivemode.OverlayWindows.find;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.app.INotificationManager;
import android.app.ITransientNotification;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.service.media.MediaBrowserService;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.StartUpActivity;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.music.model.MediaSessionProxy;
import com.velvivia.drivemode.music.ui.PlayersActivity;
import com.velvivia.drivemode.music.ui.PlaylistActivity;
import com.velvivia.drivemode.music.ui.adapter.PlayersGalleryAdapter;
import com.velvivia.drivemode.music.ui.adapter.PlaylistGalleryAdapter;
import com.velvivia.drivemode.music.ui.view.PlayersGallery;
import com.velvivia.drivemode.music.ui.view.PlaylistGallery;
import com.velvivia.drivemode.music2.ui.screen.PlayerScreen;
import com.velvivia.drivemode.music2.ui.view.PlayerView;
import com.velvivia.drivemode.music2.ui.view.SongInfoView;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The music player, run from the program's start: a new user signs up from the launcher, whose
 * first installation lists the installed players for the chooser; the home screen starts the
 * overlay, the global menu opens the player chooser, the chosen player is driven through its media
 * session (token from its notification or its media browser) or through media button broadcasts.
 * Two players are installed, A and B; each has a launcher activity and a media button receiver.
 * A's session is a MediaSessionCompat of the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicFromTheStartTest {

    private static final String A = "com.example.playera";
    private static final String B = "com.example.playerb";

    private Application app;
    private MediaSessionCompat session;
    private MediaMetadataCompat metadata;
    private ServiceController<OverlayService> overlay;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The system's notification service, which shows the overlay's toasts.
        ShadowServiceManager.addBinderService(Context.NOTIFICATION_SERVICE, INotificationManager.class, toastService());
        installPlayer(A, "Player A");
        installPlayer(B, "Player B");
        overlay = signUpFromTheLauncher();

        // The control tutorial is done.
        ((TutorialFlowHistory) getField(graph(OverlayServiceFacade.class), "tutorialFlowHistory")).getMusicFlow().markControlUsed();
        idle();

        session = new MediaSessionCompat(app, "player A");
        // A can play and pause, but has no next or previous control.
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE)
                .setState(PlaybackStateCompat.STATE_PLAYING, 0L, 1f)
                .build());
        metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Song X")
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Artist Y")
                .build();
        session.setMetadata(metadata);
        session.setActive(true);
    }

    @After
    public void tearDown() {
        if (session != null) {
            session.release();
        }
    }

    @Test
    public void theMusicMenuListsThePlayersAndThePickedOneShowsItsSongButCannotSkip() throws Exception {
        Activity players = openPlayers();
        PlayersGalleryAdapter adapter = (PlayersGalleryAdapter)
                ((PlayersGallery) find(players.getWindow().getDecorView(), PlayersGallery.class)).getAdapter();
        assertEquals(3, adapter.getDataCount());
        assertEquals(A, adapter.getApplicationAt(0).getPackageName());
        assertEquals(B, adapter.getApplicationAt(1).getPackageName());
        assertNull("the last tile adds a player", adapter.getApplicationAt(2));

        PlayerView player = pickPlayerA(players);
        assertEquals("waiting for A to play", 1, player.getState());
        assertEquals(A, proxy().getRegisteredApplication().getPackageName());

        // A publishes its session in its media notification while it plays "Song X".
        postMediaNotification(true);
        awaitState(player, 0);
        // The controls hide 5 s after the player comes up; song info that comes while they show is
        // dropped, so A's next notification brings it.
        idle();
        idle();
        postMediaNotification(true);
        assertTrue("the song info shows Song X", hasText(player, "Song X"));

        // A's session has no next control: the player names A instead of skipping.
        ((PlayerScreen.Presenter) getField(player, "presenter")).skipToNext();
        idle();
        assertTrue(shown("Player A does not support this command"));
    }

    @Test
    public void theSongInfoStillShowsTheSongWhenItIsAttachedAgain() throws Exception {
        PlayerView player = pickPlayerA(openPlayers());
        SongInfoView songInfo = (SongInfoView) getField(player, "mSongInfoView");
        ViewGroup parent = (ViewGroup) songInfo.getParent();
        parent.removeView(songInfo);
        parent.addView(songInfo);

        songInfo.bindMediaInfo(new MediaInfo("Artist Y", "Song Z", null, null, null, null));
        assertTrue(hasText(songInfo, "Song Z"));
        parent.removeView(songInfo);
    }

    /**
     * Robolectric's system carries no transport control from a session token to its session, so here
     * A's notification carries no token and the player falls back to media button broadcasts.
     */
    @Test
    public void playPauseAndSwitchingReachThePlayersAsMediaKeys() throws Exception {
        PlayerView player = pickPlayerA(openPlayers());
        // Only the notification tells that A plays.
        postMediaNotification(false);
        awaitState(player, 0);
        PlayerScreen.Presenter presenter = (PlayerScreen.Presenter) getField(player, "presenter");

        presenter.togglePlayPause();
        idle();
        assertTrue("A hears pause", receivedKey(A, KeyEvent.KEYCODE_MEDIA_PAUSE));

        presenter.switchApplication(player(B));
        idle();
        assertEquals(B, proxy().getRegisteredApplication().getPackageName());
        assertTrue("B hears play", receivedKey(B, KeyEvent.KEYCODE_MEDIA_PLAY));
    }

    @Test
    public void thePlaylistOfAPlayerWithoutAMediaButtonServiceCannotConnect() throws Exception {
        PlayerView player = pickPlayerA(openPlayers());
        ((PlayerScreen.Presenter) getField(player, "presenter")).openPlaylist();
        idle();

        Intent playlist = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), playlist.getComponent().getClassName());
        Robolectric.buildActivity(PlaylistActivity.class, playlist).setup();
        idle();

        assertTrue(shown(app.getString(R.string.playlist_error_cannot_connect)));
    }

    /**
     * A's playlist comes from its media browser, whose connection gives A's session: the pick goes
     * to that session although A has posted no notification.
     */
    @Test
    public void aPlaylistPickBeforeThePlayerPostsItsSessionGoesToTheSessionOfItsBrowser() throws Exception {
        List<String> sent = new ArrayList<>();
        Activity playlist = openPlaylistOfA(Browser.class, sent);
        tapGallery(find(playlist.getWindow().getDecorView(), PlaylistGallery.class));
        idle();

        assertEquals(Collections.singletonList("song-1"), sent);
    }

    /** A player whose browser root id is a short uppercase word: its playlist is browsed. */
    @Test
    public void aPlaylistWhoseRootIdIsAShortUppercaseWordIsBrowsed() throws Exception {
        Activity playlist = openPlaylistOfA(UppercaseRootBrowser.class, new ArrayList<>());

        assertFalse("no empty-playlist toast", shown(app.getString(R.string.playlist_error_empty)));
        assertEquals(1, ((PlaylistGalleryAdapter) ((PlaylistGallery)
                find(playlist.getWindow().getDecorView(), PlaylistGallery.class)).getAdapter()).getDataCount());
    }

    /** A row that showed a song's art, rebound to a song without art, shows no art. */
    @Test
    public void aPlaylistRowReboundToASongWithoutArtDropsTheEarlierArt() throws Exception {
        PlaylistGallery gallery = (PlaylistGallery)
                find(openPlaylistOfA(Browser.class, new ArrayList<>()).getWindow().getDecorView(), PlaylistGallery.class);
        List<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem(new MediaDescriptionCompat.Builder().setMediaId("song-1").setTitle("Song 1")
                .setIconBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build(), MediaItem.FLAG_PLAYABLE));
        items.add(new MediaItem(new MediaDescriptionCompat.Builder().setMediaId("song-2").setTitle("Song 2")
                .build(), MediaItem.FLAG_PLAYABLE));
        PlaylistGalleryAdapter adapter = new PlaylistGalleryAdapter(gallery.getContext(), items, player(A), false);
        PlaylistGalleryAdapter.ViewHolder row = adapter.newViewHolder(gallery, 0);
        adapter.bindViewHolder(row, 0);
        assertNotNull(row.circleView.getDrawable());

        adapter.bindViewHolder(row, 1);
        assertNull(row.circleView.getDrawable());
    }

    /** A's media browser service with the root id "ROOT". */
    public static class UppercaseRootBrowser extends Browser {
        @Override
        public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
            return new BrowserRoot("ROOT", null);
        }
    }

    /** A's media browser service: one playable song under its root. */
    public static class Browser extends MediaBrowserServiceCompat {
        @Override
        public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
            return new BrowserRoot("root", null);
        }

        @Override
        public void onLoadChildren(String parentId, Result<List<MediaItem>> result) {
            result.sendResult(Collections.singletonList(new MediaItem(new MediaDescriptionCompat.Builder()
                    .setMediaId("song-1").setTitle("Song 1").build(), MediaItem.FLAG_PLAYABLE)));
        }
    }

    // ---- helpers

    /**
     * A's browser (given service class) with a session, then A's playlist opened from the player.
     * The media ids that the session is asked to play go into sent.
     */
    private Activity openPlaylistOfA(Class<? extends Browser> browserClass, List<String> sent) throws Exception {
        // A's session as the system carries it: what a controller sends reaches this binder.
        Binder sessionBinder = new Binder();
        ISessionController sessionController = (ISessionController) Proxy.newProxyInstance(
                ISessionController.class.getClassLoader(), new Class<?>[] {ISessionController.class}, (proxy, method, args) -> {
                    if ("asBinder".equals(method.getName())) {
                        return sessionBinder;
                    }
                    if ("playFromMediaId".equals(method.getName())) {
                        sent.add((String) args[1]);
                    }
                    Class<?> type = method.getReturnType();
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
        ComponentName browserName = new ComponentName(A, A + ".Browser");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(browserName);
        shadowOf(app.getPackageManager()).addIntentFilterForService(browserName, new IntentFilter(MediaBrowserService.SERVICE_INTERFACE));
        Intent bind = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(browserName);
        Browser browser = Robolectric.buildService(browserClass, bind).create().get();
        browser.setSessionToken(MediaSessionCompat.Token.fromToken(new MediaSession.Token(Process.myUid(), sessionController)));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, browserName, browser.onBind(bind));

        PlayerView player = pickPlayerA(openPlayers());
        ((PlayerScreen.Presenter) getField(player, "presenter")).openPlaylist();
        idle();
        Activity playlist = Robolectric.buildActivity(PlaylistActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return playlist;
    }

    /**
     * A new user opens the app from the launcher with every grant, gets started in onboarding and
     * comes to the home screen, which starts the overlay.
     */
    private ServiceController<OverlayService> signUpFromTheLauncher() {
        LauncherSupport.grantAll(app);
        LauncherSupport.grantBluetooth(app);
        Robolectric.buildActivity(MainActivity.class, LauncherSupport.launcherIntent(app)).setup();
        idle();
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(), onboarding.getComponent().getClassName());
        Robolectric.buildActivity(StartUpActivity.class, onboarding).setup().get()
                .findViewById(R.id.get_started_button).performClick();
        idle();
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return LauncherSupport.runOverlay(app, LauncherSupport.waitForOverlayIntent(app));
    }

    /**
     * The part of the system's notification service that toasts use: an enqueued toast shows at
     * once. Its other calls do nothing.
     */
    private static INotificationManager toastService() {
        return (INotificationManager) Proxy.newProxyInstance(INotificationManager.class.getClassLoader(),
                new Class<?>[] {INotificationManager.class}, (proxy, method, args) -> {
                    if ("enqueueToast".equals(method.getName())) {
                        ((ITransientNotification) args[2]).show((IBinder) args[1]);
                    }
                    Class<?> type = method.getReturnType();
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
    }

    private void installPlayer(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.packageName = packageName;
        main.name = packageName + ".Main";
        main.nonLocalizedLabel = label;
        main.applicationInfo = appInfo;
        main.exported = true;
        pm.addOrUpdateActivity(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(packageName, main.name), launcher);
        ComponentName receiver = new ComponentName(packageName, packageName + ".MediaButtonReceiver");
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
    }

    private RegisteredApplication player(String packageName) {
        return graph(ApplicationFacade.class).getApplicationRegistry().findByPackageName(packageName);
    }

    private Activity openPlayers() throws Exception {
        GlobalMenuView menu = (GlobalMenuView) findInWindows(GlobalMenuView.class);
        Object contentPresenter = getField(menu, "presenter");
        contentPresenter.getClass().getMethod("launchMenuTarget", Menu.class, boolean.class)
                .invoke(contentPresenter, Menu.MUSIC_MENU, false);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayersActivity.class.getName(), opened.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PlayersActivity.class, opened).setup().get();
        // The music apps table is read off the main thread.
        PlayersGallery gallery = (PlayersGallery) find(activity.getWindow().getDecorView(), PlayersGallery.class);
        long end = System.currentTimeMillis() + 5000L;
        while (gallery.getAdapter() == null && System.currentTimeMillis() < end) {
            LauncherSupport.pause();
            idle();
        }
        return activity;
    }

    /** A tap on the chooser's first tile (A) hands over to the overlay's player. */
    private PlayerView pickPlayerA(Activity players) throws Exception {
        tapGallery(find(players.getWindow().getDecorView(), PlayersGallery.class));
        idle();

        // The launching animation finishes the chooser and hands over to the overlay's player.
        Intent launch = LauncherSupport.nextOverlayIntent(app, "drivemode.overlay.launchPlayer");
        assertTrue(players.isFinishing());
        overlay.withIntent(launch).startCommand(0, 2);
        idle();
        PlayerView player = (PlayerView) findInWindows(PlayerView.class);
        assertNotNull("the player comes up", player);
        return player;
    }

    private static void tapGallery(View gallery) {
        long now = SystemClock.uptimeMillis();
        float x = gallery.getWidth() / 2f;
        float y = gallery.getHeight() / 2f;
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A's media notification: ongoing while it plays; with withToken, its session token in the
     * extras (the compat token: under Robolectric only its own binder reaches the session).
     */
    private void postMediaNotification(boolean withToken) throws Exception {
        Bundle extras = new Bundle();
        if (withToken) {
            extras.putParcelable(Notification.EXTRA_MEDIA_SESSION, session.getSessionToken());
        }
        Notification notification = new Notification.Builder(app, "media")
                .setContentTitle("Song X")
                .setContentText("Artist Y")
                .setOngoing(true)
                .addExtras(extras)
                .build();
        StatusBarNotification sbn = new StatusBarNotification(A, A, 1, null, Process.myUid(), 0,
                notification, UserHandle.getUserHandleForUid(Process.myUid()), null, System.currentTimeMillis());
        NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        listener.onNotificationPosted(sbn);
        idle();
        // Robolectric's system passes a session's metadata on to no controller of its token: pass
        // it on as the system does.
        MediaControllerCompat controller = (MediaControllerCompat)
                getField(graph(AbsMediaTransportController.class), "mediaController");
        if (controller != null) {
            shadowOf((MediaController) controller.getMediaController())
                    .setMetadata((MediaMetadata) metadata.getMediaMetadata());
        }
    }

    private boolean receivedKey(String packageName, int keyCode) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && packageName.equals(intent.getPackage())) {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event != null && event.getKeyCode() == keyCode) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean shown(String text) {
        if (text.equals(ShadowToast.getTextOfLatestToast())) {
            return true;
        }
        for (View root : windows()) {
            if (hasText(root, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private <T> T findInWindows(Class<T> type) {
        return OverlayWindows.findInWindows(app, type);
    }

    /** The player's session proxy, as the running overlay holds it. */
    private MediaSessionProxy proxy() throws Exception {
        return (MediaSessionProxy) getField(getField(overlay.get(), "memberHolder"), "mediaSessionProxy");
    }

    private <T> T graph(Class<T> type) {
        return ((DriveModeApplication) app).getObjectGraph().get(type);
    }

    /**
     * The player polls the playing state once a second on a background timer, so real time has to
     * pass; the result is delivered through the main looper.
     */
    private static void awaitState(PlayerView player, int state) throws Exception {
        long end = System.currentTimeMillis() + 10000L;
        while (System.currentTimeMillis() < end && player.getState() != state) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, player.getState());
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }
}
