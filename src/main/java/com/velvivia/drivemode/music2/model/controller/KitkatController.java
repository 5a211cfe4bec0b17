package com.velvivia.drivemode.music2.model.controller;

import android.annotation.TargetApi;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.media.session.MediaController;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.controller.MediaStateUtils;
import com.velvivia.drivemode.music2.model.AbsMediaPlaybackController;
import com.dravero.intenso.Intenso;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * RemoteController(KLP以降)を使ってMedia Playbackの操作を行うクラス。
 *
 */
@Singleton
@TargetApi(19)
public class KitkatController extends AbsMediaPlaybackController implements RemoteController.OnClientUpdateListener {

    private RemoteController remoteController;

    @Inject
    public KitkatController(Application application, MediaButtonEmulator mediaButtonEmulator) {
        super(application, mediaButtonEmulator);
    }


    private void sendMediaButton(final RegisteredApplication application, int keyCode) {
        // Without a RemoteController every key goes to the emulator fallback.
        if (remoteController == null) {
            fallbackMediaButton(application, keyCode);
            return;
        }
        final String clientPackageName = getClientPackageName();
        // With no registered application, keys go to the current client only if one is known, and
        // there is no fallback.
        if (application == null) {
            if (!TextUtils.isEmpty(clientPackageName)) {
                remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
            return;
        }
        if (application.getPackageName().equals(clientPackageName)) {
            // Both events are always sent. If either is rejected, the emulator resends the key, so
            // the client may receive it twice.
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
        // A null application is only logged, and nothing is sent.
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
        if (remoteController == null) {
            return null;
        }
        final String packageName;
        // Below N the name comes from a method looked up by name. From N on, it comes from the
        // MediaController in the field mCurrentSession. A null result leads to the fallback in
        // sendMediaButton.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            packageName = (String) Intenso.invokeMethod(remoteController, "getRemoteControlClientPackageName");
        } else {
            MediaController mediaController = (MediaController) Intenso.getFieldValue(remoteController, "mCurrentSession");
            packageName = mediaController == null ? null : mediaController.getPackageName();
        }
        return packageName;
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void togglePlayPause() {
        final RegisteredApplication application = getRegisteredApplication();
        sendMediaButton(application, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public void onClientChange(boolean clientChanged) {
        // Metadata is cleared on every callback, even when clientChanged is false. The playing
        // flag is left as it is.
        clearMediaInfo();
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        setPlaying(MediaStateUtils.isPlayingState(state));
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        setPlaying(MediaStateUtils.isPlayingState(state));
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        MediaInfo mediaInfo = new MediaInfo(null, null, null, null, null, null);
        // Missing strings become "" here, while IcsController leaves them null. Missing artwork
        // stays null.
        mediaInfo.setAlbumTitle(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, ""));
        mediaInfo.setArtist(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, ""));
        mediaInfo.setTrackTitle(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, ""));
        mediaInfo.setArtwork(metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, null));
        setMediaInfo(mediaInfo);
    }
}
