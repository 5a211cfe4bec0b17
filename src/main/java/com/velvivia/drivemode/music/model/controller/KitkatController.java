/*
 * Controls the registered player through a RemoteController and tracks its playing state,
 * transport flags and media info. Play, pause, next, previous and togglePlayPause all pass through
 * sendMediaButton. It sends a down/up pair to the connected client when that client is the
 * registered application, and otherwise falls back to the media button emulator. State arrives
 * from two sides: RemoteController client callbacks (playback state, flags, metadata) and
 * updateMediaState from the player's notification. Both write the shared playing flag and
 * mediaInfo, and each mediaInfo change is pushed to a BehaviorSubject, so observers get the latest
 * value on subscribe.
 */
package com.velvivia.drivemode.music.model.controller;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentName;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.media.session.MediaController;
import android.os.Build;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.dravero.intenso.Intenso;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * RemoteController(KLP以降)を使ってMedia Playbackの操作を行うクラス。
 *
 * The notification listener hands it the RemoteController and the player notifications; keys go
 * to the connected client, else through the media button emulator.
 */
@Singleton
@TargetApi(19)
public class KitkatController extends AbsMediaTransportController implements RemoteController.OnClientUpdateListener {

    /**
     * Null until setRemoteController is called and after it is cleared; each path that uses it
     * checks for null first and then falls back to the emulator or returns null.
     */
    private RemoteController remoteController;

    private final AudioManager audioManager;

    /**
     * Written by both the client playback-state callbacks and updateMediaState, so whichever
     * reported last wins; isPlaying also ORs in the audio manager's music-active state.
     */
    private boolean playing;

    /**
     * The RemoteControlClient transport flags of the current client: FLAG_KEY_MEDIA_NEXT is the
     * primary flag, FLAG_KEY_MEDIA_PREVIOUS the secondary one.
     */
    private int transportControlFlags;

    /**
     * True while the registered application's media notification has been seen.
     */
    private boolean notificationShown;

    /**
     * Declared before mediaInfoSubject so the subject's default is this empty MediaInfo rather
     * than null; each update replaces the object instead of changing its fields.
     */
    private MediaInfo mediaInfo = new MediaInfo(null, null, null, null, null, null);

    /**
     * Keeps the latest MediaInfo and replays it to every new subscriber of observeMediaInfo.
     */
    private final BehaviorSubject<MediaInfo> mediaInfoSubject = BehaviorSubject.createDefault(mediaInfo);

    @Inject
    public KitkatController(Application application, MediaButtonEmulator mediaButtonEmulator, AudioManager audioManager) {
        super(application, mediaButtonEmulator);
        this.audioManager = audioManager;
    }

    /**
     * Set by the notification listener once its RemoteController is registered, and cleared
     * (null) when it is unregistered.
     */
    public void setRemoteController(RemoteController remoteController) {
        this.remoteController = remoteController;
    }

    /**
     * Takes the state a player's media notification shows. Only the registered application's
     * notification counts; others are ignored.
     */
    public void updateMediaState(MediaStateUtils.MediaState mediaState) {
        // A notification from any package other than the registered one returns with nothing
        // changed, so notificationShown only turns true for the registered player.
        final RegisteredApplication application = getRegisteredApplication();
        if (mediaState == null || application == null
                || !application.getPackageName().equals(mediaState.getPackageName())) {
            return;
        }
        notificationShown = true;
        playing = mediaState.isPlaying();
        mediaInfo = mediaState.getMediaInfo();
        // Emits even when nothing changed, so observers receive each notification update.
        notifyMediaInfoChanged();
    }

    /**
     * Without a RemoteController the key goes straight to the emulator. With one and no registered
     * application, the key goes to whatever client is connected. With a registered application,
     * the RemoteController is used only when that application is the connected client; otherwise,
     * or when either event is refused, the emulator sends it.
     */
    private void sendMediaButton(final RegisteredApplication application, int keyCode) {
        if (remoteController == null) {
            fallbackMediaButton(application, keyCode);
            return;
        }
        final String clientPackageName = getClientPackageName();
        if (application == null) {
            // With no registered application there is nothing to fall back to, so the key is
            // dropped when no client package is known.
            if (!TextUtils.isEmpty(clientPackageName)) {
                remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
            return;
        }
        if (application.getPackageName().equals(clientPackageName)) {
            // Both events are sent before the check; if either returns false (for example down
            // true, up false), the whole key is sent again through the emulator.
            boolean down = remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            boolean up = remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            if (!(down & up)) {
                Timber.e("command not accepted, fallback to bluetooth emulation.");
                fallbackMediaButton(application, keyCode);
            }
        } else {
            Timber.e("application changed.");
            fallbackMediaButton(application, keyCode);
        }
    }

    /**
     * MediaButtonEmulatorを使ったfallback
     * 音楽プレイヤーで再生していない場合は一時停止を送らない
     */
    private void fallbackMediaButton(RegisteredApplication application, int keyCode) {
        // Example: a music player that reports playing false while no music stream is active gets
        // no PAUSE; a non-music application always gets it, and every other key is always sent.
        if (application == null) {
            Timber.e("no application specified!");
        } else {
            Timber.i("sending command[%d] to %s", keyCode, application.getPackageName());
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (!getMediaButtonEmulator().isMusicPlayer(application) || isPlaying()) {
                    getMediaButtonEmulator().sendMediaKeyEvent(keyCode, application);
                }
            } else {
                getMediaButtonEmulator().sendMediaKeyEvent(keyCode, application);
            }
        }
    }


    /**
     * connectしているplayerのパッケージ名
     */
    private String getClientPackageName() {
        // Below Android N the package comes from a hidden method called by name through
        // reflection; from N on it reads the private mCurrentSession MediaController field and
        // yields null when no session is set.
        if (remoteController == null) {
            return null;
        }
        final String packageName;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            packageName = (String) Intenso.invokeMethod(remoteController, "getRemoteControlClientPackageName");
        } else {
            MediaController mediaController = (MediaController) Intenso.getFieldValue(remoteController, "mCurrentSession");
            packageName = mediaController == null ? null : mediaController.getPackageName();
        }
        return packageName;
    }

    /**
     * The RemoteController arrives through setRemoteController from the notification listener, so
     * both lifecycle hooks have nothing to do.
     */
    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }

    /**
     * Sends the same PAUSE key as pause(); on the fallback path it is suppressed for an idle music
     * player.
     */
    public void togglePlayPause() {
        final RegisteredApplication application = getRegisteredApplication();
        sendMediaButton(application, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public void playMediaItem(MediaBrowserCompat.MediaItem mediaItem) {
        // RemoteController cannot play a chosen item.
        throw new UnsupportedOperationException();
    }

    @Override
    public void play() {
        // Each transport method reads the registered application at call time, so a change of
        // application takes effect on the next key.
        sendMediaButton(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    @Override
    public void pause() {
        sendMediaButton(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public void skipToNext() {
        sendMediaButton(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    @Override
    public void skipToPrevious() {
        sendMediaButton(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * A client that reports no playing state still counts as playing while the music stream is
     * active.
     */
    @Override
    public boolean isPlaying() {
        return playing || audioManager.isMusicActive();
    }

    @Override
    public Observable<MediaInfo> observeMediaInfo() {
        return mediaInfoSubject;
    }

    @Override
    public void notifyMediaInfoChanged() {
        mediaInfoSubject.onNext(mediaInfo);
    }

    /**
     * The playing flag is left as it is.
     */
    @Override
    public void clearMediaInfo() {
        // A new empty instance replaces the old one rather than clearing its fields.
        mediaInfo = new MediaInfo(null, null, null, null, null, null);
        notifyMediaInfoChanged();
    }

    @Override
    public boolean isPrimaryFlagSet() {
        // Example: flags with FLAG_KEY_MEDIA_NEXT set give true whatever other bits are on; 0, the
        // value after a reset, gives false.
        return (transportControlFlags & RemoteControlClient.FLAG_KEY_MEDIA_NEXT) != 0;
    }

    @Override
    public boolean isSecondaryFlagSet() {
        return (transportControlFlags & RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS) != 0;
    }

    @Override
    public boolean isNotificationShown() {
        return notificationShown;
    }

    /**
     * RemoteController gives no receiver of the client.
     */
    @Override
    public ComponentName getMediaButtonReceiver() {
        return null;
    }

    /**
     * A new application starts with no notification seen and no transport flags.
     */
    @Override
    public void setRegisteredApplication(RegisteredApplication registeredApplication) {
        // The reset runs before super so getRegisteredApplication still returns the previous
        // application to compare with; an equal application keeps the notification and flag state,
        // and null always resets.
        if (registeredApplication == null || !registeredApplication.equals(getRegisteredApplication())) {
            notificationShown = false;
            transportControlFlags = 0;
        }
        super.setRegisteredApplication(registeredApplication);
    }

    @Override
    public void clearRegisteredApplication() {
        // Same reset as a change of application, done before the superclass clears it.
        notificationShown = false;
        transportControlFlags = 0;
        super.clearRegisteredApplication();
    }

    @Override
    public void onClientChange(boolean clientChanged) {
        // The clientChanged argument is not read; any client change empties the media info.
        clearMediaInfo();
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        // Only the playing flag changes; no MediaInfo is emitted for a state update.
        playing = MediaStateUtils.isPlayingState(state);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        // Timestamp, position and speed are ignored, so this behaves like the one-argument form.
        playing = MediaStateUtils.isPlayingState(state);
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        // Read by isPrimaryFlagSet and isSecondaryFlagSet; reset to 0 when the registered
        // application changes or is cleared.
        this.transportControlFlags = transportControlFlags;
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        // Missing text keys become empty strings and missing artwork becomes null; the remaining
        // MediaInfo fields stay null.
        MediaInfo mediaInfo = new MediaInfo(null, null, null, null, null, null);
        mediaInfo.setAlbumTitle(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, ""));
        mediaInfo.setArtist(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, ""));
        mediaInfo.setTrackTitle(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, ""));
        mediaInfo.setArtwork(metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, null));
        this.mediaInfo = mediaInfo;
        notifyMediaInfoChanged();
    }
}
