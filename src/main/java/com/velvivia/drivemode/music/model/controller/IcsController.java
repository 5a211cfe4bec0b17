/*
 * Tracks the player currently driving the platform's remote control display and controls it.
 * register creates an IRemoteControlDisplayWeak stub and hands it to AudioManager's
 * registerRemoteControlDisplay through Intenso. Each callback on the stub becomes a Handler
 * message, and handleRemoteControlMessage applies it to the client id, flags, playback state,
 * media-button PendingIntent and the shared MediaInfo, which is then re-emitted. Play, pause and
 * skip become media key presses, sent through that PendingIntent when it targets the registered
 * application's package and otherwise through MediaButtonEmulator.
 */
package com.velvivia.drivemode.music.model.controller;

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
import android.support.v4.media.MediaBrowserCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.music.model.AbsMediaTransportController;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.intenso.Intenso;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

import proguard.annotation.Keep;

@Singleton
public class IcsController extends AbsMediaTransportController {

    public static final String TAG = IcsController.class.getSimpleName();

    /**
     * Built during field initialization, so it is tied to the Looper of the thread that constructs
     * this controller, and that thread must have one. Every state change from a callback happens
     * on that thread.
     */
    private final Handler remoteControlClientHandler = new RemoteControlClientHandler(this);

    /**
     * Raw state from the current client's last play-state message, passed to
     * MediaStateUtils.isMediaActive.
     */
    private int playbackState;
    private PendingIntent mediaButtonIntent;
    /**
     * Generation id of the current client, set by flag and pending-intent messages; metadata,
     * play-state and artwork messages carrying another id are dropped.
     */
    private int clientId;
    private boolean primaryFlag;
    private boolean secondaryFlag;
    private final AudioManager audioManager;
    /**
     * One mutable instance that every update changes in place and re-emits, so subscribers receive
     * the same object each time and must read its fields rather than compare references.
     */
    private final MediaInfo mediaInfo = new MediaInfo(null, null, null, null, null, null);
    /**
     * Replays the latest info, at first the empty instance, to each new subscriber.
     */
    private final BehaviorSubject<MediaInfo> mediaInfoSubject = BehaviorSubject.createDefault(mediaInfo);
    private IRemoteControlDisplay remoteControlDisplay;

    @Inject
    public IcsController(Application application, MediaButtonEmulator mediaButtonEmulator, AudioManager audioManager) {
        super(application, mediaButtonEmulator);
        this.audioManager = audioManager;
    }

    @Override
    public void playMediaItem(MediaBrowserCompat.MediaItem mediaItem) {
        // Callers going through MediaSessionProxy receive this exception in its error handler.
        throw new UnsupportedOperationException();
    }

    @Override
    public void register() {
        // A new stub is made on each call and stored, so unregister passes the object from the
        // most recent register.
        remoteControlDisplay = new IRemoteControlDisplayWeak(remoteControlClientHandler);
        Intenso.invoke(audioManager, "registerRemoteControlDisplay", new Class[] { IRemoteControlDisplay.class }, new Object[] { remoteControlDisplay });
    }

    @Override
    public void unregister() {
        Intenso.invoke(audioManager, "unregisterRemoteControlDisplay", new Class[] { IRemoteControlDisplay.class }, new Object[] { remoteControlDisplay });
    }

    @Override
    public void play() {
        sendMediaKey(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    @Override
    public void pause() {
        sendMediaKey(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public void skipToNext() {
        sendMediaKey(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    @Override
    public void skipToPrevious() {
        sendMediaKey(getRegisteredApplication(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    @Override
    public boolean isPlaying() {
        // Combines the client's reported state with the audio manager and whether
        // SpeechSynthesizer reports speaking.
        return MediaStateUtils.isMediaActive(playbackState, audioManager, SpeechSynthesizer.isSpeaking());
    }

    @Override
    public Observable<MediaInfo> observeMediaInfo() {
        return mediaInfoSubject;
    }

    @Override
    public void notifyMediaInfoChanged() {
        mediaInfoSubject.onNext(mediaInfo);
    }

    @Override
    public void clearMediaInfo() {
        // Uses empty strings rather than null for the text fields, and emits the change right
        // away.
        mediaInfo.setArtist("");
        mediaInfo.setArtwork((Bitmap) null);
        mediaInfo.setAlbumTitle("");
        mediaInfo.setTrackTitle("");
        notifyMediaInfoChanged();
    }

    @Override
    public boolean isPrimaryFlagSet() {
        return primaryFlag;
    }

    @Override
    public boolean isSecondaryFlagSet() {
        return secondaryFlag;
    }

    @Override
    public boolean isNotificationShown() {
        // This controller shows no notification and has no media button receiver to report, so
        // callers must accept false and null.
        return false;
    }

    @Override
    public ComponentName getMediaButtonReceiver() {
        return null;
    }

    /**
     * Runs on the handler's thread; unknown message codes are ignored.
     */
    private void handleRemoteControlMessage(Message message) {
        Log.v(TAG, "message: " + message);
        switch (message.what) {
            case MSG_SET_TRANSPORT_CONTROL_FLAGS:
                clientId = message.arg1;
                // arg2 holds the flag bits: 0x81 sets both flags, 0x80 only the primary one, 1
                // only the secondary one.
                primaryFlag = (message.arg2 & REMOTE_CONTROL_FLAGS_INTENT_CONTROL) != 0;
                secondaryFlag = (message.arg2 & REMOTE_CONTROL_FLAGS_TRANSPORT_CONTROL) != 0;
                break;
            case MSG_SET_METADATA:
                // Bundle.getString returns null for keys the player did not send, so missing
                // fields become null instead of keeping older values.
                if (clientId == message.arg1) {
                    Bundle metadata = (Bundle) message.obj;
                    // The artist is read from the plain artist key, not the album-artist key.
                    mediaInfo.setArtist(getBundleString(metadata, MediaMetadataRetriever.METADATA_KEY_ARTIST));
                    mediaInfo.setTrackTitle(getBundleString(metadata, MediaMetadataRetriever.METADATA_KEY_TITLE));
                    mediaInfo.setAlbumTitle(getBundleString(metadata, MediaMetadataRetriever.METADATA_KEY_ALBUM));
                    notifyMediaInfoChanged();
                }
                break;
            case MSG_SET_TRANSPORT_CONTROL_PENDING_INTENT:
                // Sets the client id even when obj is null, as the generation-id and ComponentName
                // callbacks send it; a null intent makes sendMediaKey fall back to
                // MediaButtonEmulator. The clearing value in arg2 is not read.
                clientId = message.arg1;
                mediaButtonIntent = (PendingIntent) message.obj;
                break;
            case MSG_SET_PLAYSTATE:
                if (clientId == message.arg1) {
                    // Stored only for the current client; isPlaying reads it later.
                    playbackState = message.arg2;
                }
                break;
            case MSG_SET_ARTWORK:
                if (clientId == message.arg1) {
                    // Null artwork from the callback replaces any earlier picture.
                    mediaInfo.setArtwork((Bitmap) message.obj);
                    notifyMediaInfoChanged();
                }
                break;
        }
    }

    /**
     * With no registered application, nothing is sent. With no client PendingIntent, or one that
     * targets another package, the key goes through MediaButtonEmulator: pause is sent only if the
     * application is not a music player or isPlaying is true, and other keys are always sent.
     * Example: when the registered package equals the intent's target, down and up events go
     * through the intent.
     */
    private void sendMediaKey(RegisteredApplication registeredApplication, int keyCode) {
        if (registeredApplication == null) {
            return;
        }
        if (mediaButtonIntent == null) {
            Log.e(TAG, "sendMediaButtonClick(): No client is currently registered. Fallback to media button emulation.");
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (!getMediaButtonEmulator().isMusicPlayer(registeredApplication) || isPlaying()) {
                    getMediaButtonEmulator().sendMediaKeyEvent(keyCode, registeredApplication);
                }
            } else {
                getMediaButtonEmulator().sendMediaKeyEvent(keyCode, registeredApplication);
            }
        } else {
            // A null target package never equals the registered name, so it takes the emulator
            // branch.
            String targetPackage = mediaButtonIntent.getTargetPackage();
            if (registeredApplication.getPackageName().equals(targetPackage)) {
                Log.v(TAG, "sending command to current music application");
                // A press needs an ACTION_DOWN and an ACTION_UP event; the up event is still sent
                // when the down send fails because the intent was cancelled.
                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
                try {
                    mediaButtonIntent.send(getApplication(), 0, downIntent);
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "Error sending intent for media button down: " + e);
                    e.printStackTrace();
                }
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
                try {
                    mediaButtonIntent.send(getApplication(), 0, upIntent);
                } catch (PendingIntent.CanceledException e) {
                    Log.e(TAG, "Error sending intent for media button up: " + e);
                    e.printStackTrace();
                }
            } else {
                Log.v(TAG, "application changed.");
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (!getMediaButtonEmulator().isMusicPlayer(registeredApplication) || isPlaying()) {
                        getMediaButtonEmulator().sendMediaKeyEvent(keyCode, registeredApplication);
                    }
                } else {
                    getMediaButtonEmulator().sendMediaKeyEvent(keyCode, registeredApplication);
                }
            }
        }
    }

    private String getBundleString(Bundle bundle, int key) {
        // Metadata bundles here use the retriever's integer key constants, turned into decimal
        // strings, as their keys.
        return bundle.getString(Integer.toString(key));
    }

    /**
     * Static nested class holding an explicit controller reference; it passes every message it
     * receives to handleRemoteControlMessage.
     */
    private static class RemoteControlClientHandler extends Handler {

        private IcsController controller;

        public RemoteControlClientHandler(IcsController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            controller.handleRemoteControlMessage(msg);
        }

    }

    /**
     * Message codes private to this class, shared by the stub that posts them and the handler that
     * reads them; they only need to differ from one another.
     */
    private static final int MSG_SET_PLAYSTATE = 100;
    private static final int MSG_SET_METADATA = 101;
    private static final int MSG_SET_TRANSPORT_CONTROL_FLAGS = 102;
    private static final int MSG_SET_ARTWORK = 103;
    private static final int MSG_SET_TRANSPORT_CONTROL_PENDING_INTENT = 104;
    /**
     * Bit masks tested against the flags carried in arg2 of flag messages.
     */
    private static final int REMOTE_CONTROL_FLAGS_INTENT_CONTROL = 0x80;
    private static final int REMOTE_CONTROL_FLAGS_TRANSPORT_CONTROL = 1;

    /**
     * Receives remote control display callbacks and forwards them to the handler.
     */
    @Keep
    public static class IRemoteControlDisplayWeak extends IRemoteControlDisplay.Stub {

        /**
         * Binder callbacks arrive on binder threads; posting to this handler moves them to the
         * controller's Looper thread.
         */
        private Handler handler;

        public IRemoteControlDisplayWeak(Handler handler) {
            this.handler = handler;
        }

        @Override
        @Keep
        public void setAllMetadata(int generationId, Bundle metadata, Bitmap artwork) {
            // Split into a metadata message and an artwork message with the same generation,
            // handled in that order.
            handler.obtainMessage(MSG_SET_METADATA, generationId, 0, metadata).sendToTarget();
            handler.obtainMessage(MSG_SET_ARTWORK, generationId, 0, artwork).sendToTarget();
        }

        @Override
        @Keep
        public void setArtwork(int generationId, Bitmap artwork) {
            handler.obtainMessage(MSG_SET_ARTWORK, generationId, 0, artwork).sendToTarget();
        }

        @Keep
        public void setCurrentClientGenerationId(int clientGeneration) {
            // Posts a pending-intent message with a null intent, which updates the client id and
            // clears the stored intent.
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROL_PENDING_INTENT, clientGeneration, 0, null).sendToTarget();
        }

        @Keep
        public void setCurrentClientId(int clientGeneration) throws RemoteException {
            // The one- and two-argument overloads funnel into the three-argument form, with a null
            // intent and clearing false where missing.
            setCurrentClientId(clientGeneration, null);
        }

        @Keep
        public void setCurrentClientId(int clientGeneration, PendingIntent mostRecentIntent) throws RemoteException {
            setCurrentClientId(clientGeneration, mostRecentIntent, false);
        }

        @Override
        @Keep
        public void setCurrentClientId(int clientGeneration, PendingIntent mostRecentIntent, boolean clearing)
                throws RemoteException {
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROL_PENDING_INTENT, clientGeneration, clearing ? 1 : 0,
                    mostRecentIntent).sendToTarget();
        }

        @Keep
        public void setCurrentClientId(int clientGeneration, ComponentName mostRecentMediaButtonReceiver, boolean clearing)
                throws RemoteException {
            // Drops the receiver component and sends a null intent, so key presses fall back to
            // media button emulation.
            setCurrentClientId(clientGeneration, (PendingIntent) null, clearing);
        }

        @Override
        @Keep
        public void setEnabled(boolean enabled) throws RemoteException {
        }

        @Override
        @Keep
        public void setMetadata(int clientGeneration, Bundle metadata) {
            handler.obtainMessage(MSG_SET_METADATA, clientGeneration, 0, metadata).sendToTarget();
        }

        @Keep
        public void setPlaybackState(int generationId, int state, long stateChangeTimeMs) {
            // Only generation and state are posted; timing, position and speed are dropped in both
            // overloads.
            handler.obtainMessage(MSG_SET_PLAYSTATE, generationId, state).sendToTarget();
        }

        @Override
        @Keep
        public void setPlaybackState(int generationId, int state, long stateChangeTimeMs, long currentPosMs, float speed) {
            handler.obtainMessage(MSG_SET_PLAYSTATE, generationId, state).sendToTarget();
        }

        @Override
        @Keep
        public void setTransportControlFlags(int generationId, int flags) throws RemoteException {
            // Both flag callbacks post the same message; posCapabilities is dropped.
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROL_FLAGS, generationId, flags).sendToTarget();
        }

        @Override
        @Keep
        public void setTransportControlInfo(int generationId, int flags, int posCapabilities) {
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROL_FLAGS, generationId, flags).sendToTarget();
        }
    }

}
