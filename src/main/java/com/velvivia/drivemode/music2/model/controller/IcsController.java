/*
 * Drives the registered player through a remote control display registered by reflection with
 * AudioManager. Binder callbacks on IRemoteControlDisplayWeak become Handler messages.
 * handleRemoteMessage, running on the Handler's looper thread, updates the superclass's playing
 * flag and media info, or records the current client's generation id and media button
 * PendingIntent. togglePlayPause sends a PAUSE key through that PendingIntent when it targets the
 * registered application, and otherwise through the media button emulator. unregister passes back
 * the display instance that register created.
 */
package com.velvivia.drivemode.music2.model.controller;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.IRemoteControlDisplay;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.controller.MediaStateUtils;
import com.velvivia.drivemode.music2.model.AbsMediaPlaybackController;
import com.dravero.intenso.Intenso;

import javax.inject.Inject;
import javax.inject.Singleton;

import proguard.annotation.Keep;

import timber.log.Timber;

/**
 *
 * IRemoteControlDisplayを使ってMedia Playbackの操作を行うクラス
 *
 * Note: setAllMetadataは公開されているAPIではないので内部クラスを定義してcallbackを登録できるようにした
 *
 */
@Singleton
public class IcsController extends AbsMediaPlaybackController {

    // IRemoteControlDisplayWeakからHandlerに送るメッセージの種類
    private static final int MSG_SET_PLAYBACK_STATE = 100;
    /**
     * Every message carries the client generation id from the callback in arg1.
     */
    private static final int MSG_UPDATE_METADATA = 101;
    private static final int MSG_SET_TRANSPORT_CONTROLS = 102;
    private static final int MSG_SET_ARTWORK = 103;
    private static final int MSG_CURRENT_CLIENT_IDENTITY_CHANGED = 104;

    private final AudioManager audioManager;
    /**
     * Bound to the Looper of the thread that constructs this controller, which must have one;
     * every handleRemoteMessage runs there.
     */
    private final Handler handler = new RemoteControlClientHandler(this);

    /**
     * Set only by a client identity change; null until then and whenever the client sends no
     * PendingIntent, which forces the emulator path.
     */
    private PendingIntent mediaButtonIntent;
    /**
     * Starts at 0 and is replaced on each identity change; playback, metadata and artwork updates
     * tagged with any other id are dropped.
     */
    private int clientGenerationId;
    /**
     * Kept so unregister hands AudioManager the same instance that register gave it.
     */
    private IRemoteControlDisplay remoteControlDisplay;

    @Inject
    public IcsController(Application application, MediaButtonEmulator mediaButtonEmulator, AudioManager audioManager) {
        super(application, mediaButtonEmulator);
        this.audioManager = audioManager;
    }

    /**
     * メディアボタンの送信
     * MediaFrameworkから渡されたMediaButtonIntentの送信先がRegisteredApplicationと一致する場合はIntentでKeyEventを送り
     * そうでない場合はMediaButtonEmulatorにフォールバックする
     *
     * note: 可能な限り入力イベントを使わずにIntentを使う
     *
     */
    private void sendMediaButton(final RegisteredApplication application, int keyCode) {
        // With no registered application there is no target, so the key is dropped.
        if (application == null) {
            return;
        }
        if (mediaButtonIntent == null) {
            // clientGenerationIdをセット済みのマシンはこのルートには飛んでこないと思う
            Timber.e("sendMediaButtonClick(): No client is currently registered. Fallback to media button emulation.");
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                // 音楽プレイヤーでない場合か再生中の場合のみ送る
                if (!getMediaButtonEmulator().isMusicPlayer(application) || isPlaying()) {
                    getMediaButtonEmulator().sendMediaKeyEvent(keyCode, application);
                }
            } else {
                getMediaButtonEmulator().sendMediaKeyEvent(keyCode, application);
            }
            return;
        }
        // Example: when the intent targets the registered application's package, down and up go by
        // Intent; any other target goes to the emulator with the same PAUSE rule as the no-intent
        // case.
        final String intentPackage = mediaButtonIntent.getTargetPackage();
        if (application.getPackageName().equals(intentPackage)) {
            Timber.d("sending command to current music application");
            // dispatch down
            KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            Intent keyDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
            keyDown.putExtra(Intent.EXTRA_KEY_EVENT, eventDown);
            // Down and up are sent in separate try blocks, so a cancelled intent on down is logged
            // and up is still attempted.
            try {
                // Sent with request code 0 and the key intent as fill-in, which supplies the
                // KeyEvent extra.
                mediaButtonIntent.send(getApplication(), 0, keyDown);
            } catch (PendingIntent.CanceledException e) {
                Timber.e(e, "Error sending intent for media button down");
            }
            // dispatch up
            KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
            Intent keyUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
            keyUp.putExtra(Intent.EXTRA_KEY_EVENT, eventUp);
            try {
                mediaButtonIntent.send(getApplication(), 0, keyUp);
            } catch (PendingIntent.CanceledException e) {
                Timber.e(e, "Error sending intent for media button up");
            }
        } else {
            Timber.d("application changed.");
            // Example: a music player with playing false gets no PAUSE, while a non-music
            // application always gets it.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (!getMediaButtonEmulator().isMusicPlayer(application) || isPlaying()) {
                    getMediaButtonEmulator().sendMediaKeyEvent(keyCode, application);
                }
            } else {
                getMediaButtonEmulator().sendMediaKeyEvent(keyCode, application);
            }
        }
    }

    // =========================
    // Remote Message Delegate
    // =========================

    /**
     * Remote Controlからのcallback
     * clientGenerationId(arg1)が現在のものと一致する場合のみ再生状態やメタデータを反映する
     */
    void handleRemoteMessage(Message msg) {
        Timber.d("message: %s", msg);
        // Example of the generation check: after an identity change to 5, a metadata update tagged
        // 4 is ignored and one tagged 5 is applied.
        switch (msg.what) {
            case MSG_SET_PLAYBACK_STATE:
                if (clientGenerationId == msg.arg1) {
                    final int state = msg.arg2;
                    setPlaying(MediaStateUtils.isPlayingState(state));
                }
                break;
            case MSG_UPDATE_METADATA:
                if (clientGenerationId == msg.arg1) {
                    Bundle metadata = (Bundle) msg.obj;
                    // A fresh MediaInfo replaces the previous one and drops earlier artwork;
                    // setAllMetadata posts its artwork after this message, so the artwork lands on
                    // the new object.
                    MediaInfo mediaInfo = new MediaInfo(null, null, null, null, null, null);
                    // Artist is read from METADATA_KEY_ARTIST here, as KitkatController also does.
                    mediaInfo.setArtist(getBundleString(metadata, MediaMetadataRetriever.METADATA_KEY_ARTIST));
                    mediaInfo.setTrackTitle(getBundleString(metadata, MediaMetadataRetriever.METADATA_KEY_TITLE));
                    mediaInfo.setAlbumTitle(getBundleString(metadata, MediaMetadataRetriever.METADATA_KEY_ALBUM));
                    setMediaInfo(mediaInfo);
                }
                break;
            case MSG_SET_ARTWORK:
                if (clientGenerationId == msg.arg1) {
                    // Artwork is set on the current MediaInfo, and that same object is emitted
                    // again.
                    MediaInfo mediaInfo = getMediaInfo();
                    mediaInfo.setArtwork((Bitmap) msg.obj);
                    setMediaInfo(mediaInfo);
                }
                break;
            // Stored without a generation check; arg2, the clearing flag, is not read.
            case MSG_CURRENT_CLIENT_IDENTITY_CHANGED:
                this.clientGenerationId = msg.arg1;
                this.mediaButtonIntent = (PendingIntent) msg.obj;
                break;
            // MSG_SET_TRANSPORT_CONTROLS has no case and ends here, so transport flag updates are
            // dropped.
            default:
                break;

        }
    }

    /**
     * Metadata keys are the MediaMetadataRetriever constants written as decimal strings; a missing
     * key gives null.
     */
    String getBundleString(Bundle bundle, int metadataId) {
        return bundle.getString(Integer.toString(metadataId));
    }

    @Override
    public void register() {
        remoteControlDisplay = new IRemoteControlDisplayWeak(handler);
        // registerRemoteControlDisplay is called by name through reflection, with the display as
        // its only argument; each register call makes a new display around the same handler.
        Intenso.invokeMethod(audioManager, "registerRemoteControlDisplay"
                , new Class[]{IRemoteControlDisplay.class}
                , new Object[]{remoteControlDisplay});
    }

    @Override
    public void unregister() {
        Intenso.invokeMethod(audioManager, "unregisterRemoteControlDisplay", new Class[]
                {IRemoteControlDisplay.class}, new Object[]{remoteControlDisplay});
    }

    @Override
    public void togglePlayPause() {
        final RegisteredApplication application = getRegisteredApplication();
        sendMediaButton(application, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }


    /**
     * IRemoteControlDisplay.Stubの実装
     * 受け取ったcallbackをHandlerのmessageとして送る
     */
    @Keep
    public static class IRemoteControlDisplayWeak extends IRemoteControlDisplay.Stub {

        /**
         * Each callback only posts a message, so no binder-thread call touches controller state
         * directly.
         */
        private Handler handler;

        public IRemoteControlDisplayWeak(Handler handler) {
            this.handler = handler;
        }

        @Keep
        public void setPlaybackState(int generationId, int state, long stateChangeTime) {
            // stateChangeTime is dropped; only the generation id and the state travel.
            handler.obtainMessage(MSG_SET_PLAYBACK_STATE, generationId, state).sendToTarget();
        }

        @Override
        @Keep
        public void setTransportControlFlags(int generationId, int flags) throws RemoteException {
            // unused
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROLS, generationId, flags).sendToTarget();
        }

        @Override
        @Keep
        public void setMetadata(int generationId, Bundle metadata) {
            handler.obtainMessage(MSG_UPDATE_METADATA, generationId, 0, metadata).sendToTarget();
        }

        @Override
        @Keep
        public void setTransportControlInfo(int generationId, int posCapabilities, int playFlags) {
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROLS, generationId,
                    posCapabilities).sendToTarget();
        }

        @Override
        @Keep
        public void setArtwork(int generationId, Bitmap bitmap) {
            handler.obtainMessage(MSG_SET_ARTWORK, generationId, 0, bitmap).sendToTarget();
        }

        @Override
        @Keep
        public void setAllMetadata(int generationId, Bundle metadata, Bitmap bitmap) {
            // Metadata is posted before artwork and the Handler runs them in that order, so the
            // artwork is not lost to the fresh MediaInfo built for the metadata.
            handler.obtainMessage(MSG_UPDATE_METADATA, generationId, 0, metadata).sendToTarget();
            handler.obtainMessage(MSG_SET_ARTWORK, generationId, 0, bitmap).sendToTarget();
        }

        @Keep
        public void setCurrentClientGenerationId(int generationId) {
            // Carries no PendingIntent, so handling it sets mediaButtonIntent to null.
            handler.obtainMessage(MSG_CURRENT_CLIENT_IDENTITY_CHANGED, generationId, 0, null).sendToTarget();
        }

        @Keep
        public void setCurrentClientId(int generationId) throws RemoteException {
            setCurrentClientId(generationId, null);
        }

        @Override
        @Keep
        public void setCurrentClientId(int generationId, PendingIntent mediaIntent, boolean clearing) throws RemoteException {
            // clearing travels as 1 or 0 in arg2.
            handler.obtainMessage(MSG_CURRENT_CLIENT_IDENTITY_CHANGED, generationId, clearing ? 1 : 0, mediaIntent).sendToTarget();
        }

        @Keep
        public void setCurrentClientId(int generationId, PendingIntent mediaIntent) throws RemoteException {
            setCurrentClientId(generationId, mediaIntent, false);
        }

        @Keep
        public void setCurrentClientId(int generationId, ComponentName componentName, boolean clearing) throws RemoteException {
            // The component is discarded and a null PendingIntent is recorded, so keys then go
            // through the emulator.
            setCurrentClientId(generationId, (PendingIntent) null, clearing);
        }

        @Override
        @Keep
        public void setEnabled(boolean enabled) throws RemoteException {
            // unused
        }

        @Override
        @Keep
        public void setPlaybackState(int generationId, int state, long stateChangeTimeMs, long currentPosMs, float speed) {
            // Position, speed and timestamp are dropped, as in the three-argument form.
            handler.obtainMessage(MSG_SET_PLAYBACK_STATE, generationId, state).sendToTarget();
        }
    }

    /**
     * Holds an explicit controller reference, so each message reaches the controller that created
     * this handler.
     */
    private static class RemoteControlClientHandler extends Handler {
        private IcsController controller;

        public RemoteControlClientHandler(IcsController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(final Message msg) {
            // Runs on the handler's looper thread, so updates from concurrent binder callbacks are
            // applied one at a time.
            controller.handleRemoteMessage(msg);
        }
    }
}
