/*
 * Media controller built on the older remote-control display interface. stop registers a display
 * stub with the AudioManager through reflection. The system then reports the current client's
 * generation id, media-button PendingIntent, playback state, metadata and artwork in binder calls.
 * Each call is turned into a Handler message, so dispatchMessage updates the controller's fields
 * on the handler's looper thread. Commands go to the client as a down/up key pair when it belongs
 * to the selected application; otherwise they go to the MediaButtonEmulator. Metadata and artwork
 * changes post an OnNewMediaEvent on the bus. release unregisters the stub that stop stored.
 */
package com.velvivia.drivemode.music.model.internal;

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
import android.util.Log;
import android.view.KeyEvent;

import com.velvivia.android.commons.lang.ReflectionUtils;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaMetadata;
import com.velvivia.drivemode.music.model.controller.MediaStateUtils;
import com.velvivia.drivemode.music.model.MediaController;
import com.velvivia.drivemode.music.model.MediaControllerService;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

import javax.inject.Inject;
import javax.inject.Singleton;

import proguard.annotation.Keep;

@Singleton
public class MediaControllerICS implements MediaController {

    public final static String TAG = MediaControllerICS.class.getSimpleName();

    // Message codes passed from the remote control display to the handler.
    private static final int MSG_SET_PLAYBACK_STATE = 100;
    private static final int MSG_SET_METADATA = 101;
    /**
     * Transport-control messages are posted, but dispatchMessage has no case for them, so they are
     * dropped.
     */
    private static final int MSG_SET_TRANSPORT_CONTROLS = 102;
    private static final int MSG_SET_ARTWORK = 103;
    private static final int MSG_SET_CURRENT_CLIENT_ID = 104;

    /**
     * Null until stop runs. stop replaces it each time, and release passes the current value.
     */
    private IRemoteControlDisplay remoteControlDisplay;
    /**
     * Generation id of the current client. Playback, metadata and artwork messages tagged with any
     * other id are ignored, so updates from a previous client cannot overwrite the state.
     */
    private int clientGenerationId;
    /**
     * The current client's media-button intent, set together with the generation id. While it is
     * null, every command is emulated.
     */
    private PendingIntent mediaButtonIntent;
    /**
     * Built during construction with no explicit Looper, so messages run on the looper of the
     * thread that created the controller.
     */
    private final Handler handler = new RemoteControlClientHandler(this);
    /**
     * updateMetadata and updateArtwork change this object in place. notifyMetadataChanged swaps in
     * a different one.
     */
    private MediaMetadata metadata = new MediaMetadata();
    private final AudioManager audioManager;
    private final ApplicationBusProvider busProvider;
    final private MediaButtonEmulator mediaButtonEmulator;
    private final Application application;

    @Inject
    public MediaControllerICS(Application app
            , AudioManager audioManager
            , ApplicationBusProvider busProvider
            , MediaButtonEmulator mediaButtonEmulator) {
        this.application = app;
        this.audioManager = audioManager;
        this.busProvider = busProvider;
        this.mediaButtonEmulator = mediaButtonEmulator;
    }

    @Override
    public void stop() {
        // Wraps the shared handler, so callbacks from the system all end up in dispatchMessage.
        this.remoteControlDisplay = new IRemoteControlDisplayWeak(handler);
        // Hidden AudioManager API, called through reflection.
        ReflectionUtils.invokeMethod(audioManager, "registerRemoteControlDisplay"
                , new Class[]{IRemoteControlDisplay.class}
                , new Object[]{remoteControlDisplay});
    }

    @Override
    public void play(RegisteredApplication selectedApplication) {
        sendMediaButton(selectedApplication, KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    @Override
    public void pause(RegisteredApplication selectedApplication) {
        sendMediaButton(selectedApplication, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public void skipToNext(RegisteredApplication selectedApplication) {
        sendMediaButton(selectedApplication, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    @Override
    public void skipToPrevious(RegisteredApplication selectedApplication) {
        sendMediaButton(selectedApplication, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * The order of checks matters. Without a client intent, emulation runs before
     * selectedApplication is checked, so null is passed on to the emulator. The client is
     * addressed only when its intent targets the selected package; for example, if the intent
     * targets package A while B is selected, the emulator handles the key.
     */
    private void sendMediaButton(RegisteredApplication selectedApplication, int keyCode) {
        if (mediaButtonIntent == null) {
            Log.e(TAG, "sendMediaButtonClick(): No client is currently registered. Fallback to media button emulation.");
            mediaButtonEmulator.emulateMediaButton(keyCode, selectedApplication);
            return;
        }
        if (selectedApplication == null) {
            Log.e(TAG, "sendMediaButtonClick(): No application is selected.");
            return;
        }
        String packageName = mediaButtonIntent.getTargetPackage();
        // Check package name here.
        if (selectedApplication.getPackageName().equals(packageName)) {
            // send control action
            Log.v(TAG, "sending command to current music application");
            // A press is a down event followed by an up event, each in its own ACTION_MEDIA_BUTTON
            // intent sent with code 0. A cancelled down send is logged, and the up send is still
            // attempted.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
            try {
                mediaButtonIntent.send(application, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "Error sending intent for media button down: " + e);
                e.printStackTrace();
            }

            event = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
            intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
            try {
                mediaButtonIntent.send(application, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "Error sending intent for media button up: " + e);
                e.printStackTrace();
            }
        } else {
            Log.v(TAG, "application changed.");
            mediaButtonEmulator.emulateMediaButton(keyCode, selectedApplication);
        }
    }

    @Override
    public void release() {
        // Unregisters the stub that the last stop call stored, again through reflection.
        ReflectionUtils.invokeMethod(audioManager, "unregisterRemoteControlDisplay"
                , new Class[]{IRemoteControlDisplay.class}, new Object[]{remoteControlDisplay});
    }

    /**
     * Starts at 0. It changes through setPlaybackState, either directly or from a display message
     * for the current client.
     */
    private int playbackState;

    @Override
    public boolean isPlaying() {
        // Active music output can also count as playing even when the stored state is not a
        // playing one.
        return MediaStateUtils.isPlaying(playbackState, audioManager, SpeechSynthesizer.getInstance());
    }

    @Override
    public void handleEvent(Object event) {

    }

    @Override
    public void setPlaybackState(int playbackState) {
        // Only stores the value. No state event is posted, unlike in the KitKat controller.
        this.playbackState = playbackState;
    }

    @Override
    public void notifyMetadataChanged(MediaMetadata metadata) {
        // Replaces the shared object. Later display updates then write into this one. Nothing is
        // posted until refresh runs.
        this.metadata = metadata;
    }

    /**
     * Artist is read from the album-artist key, not the plain artist key. A missing key gives
     * null. Each call posts the whole metadata through refresh.
     */
    public void updateMetadata(Bundle info) {
        metadata.artist = getBundleString(info, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST);
        metadata.trackTitle = getBundleString(info, MediaMetadataRetriever.METADATA_KEY_TITLE);
        metadata.albumTitle = getBundleString(info, MediaMetadataRetriever.METADATA_KEY_ALBUM);
        refresh();
    }

    public void updateArtwork(Bitmap artwork) {
        // The old bitmap is recycled before it is replaced, so anything still holding it must not
        // draw it afterwards. A null artwork just clears the field.
        if (metadata.albumArt != null) {
            metadata.albumArt.recycle();
        }
        metadata.albumArt = artwork;
        refresh();
    }


    @Override
    public void refresh() {
        // Posts the current metadata object on the application bus.
        busProvider.getBus().post(new MediaControllerService.OnNewMediaEvent(metadata));
    }

    /**
     * Keys are MediaMetadataRetriever int constants stored under their decimal string form, so
     * Integer.toString produces the lookup key. bundle must not be null.
     */
    private String getBundleString(Bundle bundle, int key) {
        return bundle.getString(Integer.toString(key));
    }


    /**
     * Runs on the handler's thread. Playback, metadata and artwork messages are applied only when
     * arg1 equals clientGenerationId. The client-id message replaces that id and the intent; for
     * example, after id 5 arrives, a metadata message tagged 4 is skipped.
     */
    private void dispatchMessage(Message msg) {
        Log.v(TAG, "message: " + msg);
        switch (msg.what) {
            case MSG_SET_PLAYBACK_STATE:
                if (clientGenerationId == msg.arg1) {
                    setPlaybackState(msg.arg2);
                }
                break;
            case MSG_SET_METADATA:
                if (clientGenerationId == msg.arg1) {
                    updateMetadata((Bundle) msg.obj);
                }
                break;
            case MSG_SET_ARTWORK:
                if (clientGenerationId == msg.arg1) {
                    updateArtwork((Bitmap) msg.obj);
                }
                break;
            case MSG_SET_CURRENT_CLIENT_ID:
                clientGenerationId = msg.arg1;
                // A null obj clears the intent, which sends later commands to emulation.
                mediaButtonIntent = (PendingIntent) msg.obj;
                return;
        }
    }


    @Keep
    static public class IRemoteControlDisplayWeak extends IRemoteControlDisplay.Stub {
        private Handler handler;

        public IRemoteControlDisplayWeak(Handler handler) {
            this.handler = handler;
        }

        @Override
        @Keep
        public void setPlaybackState(int generationId, int state, long stateChangeTimeMs, long currentPosMs, float speed) {
            // Timing, position and speed are dropped. Only the generation id (arg1) and state
            // (arg2) are forwarded.
            handler.obtainMessage(MSG_SET_PLAYBACK_STATE, generationId, state).sendToTarget();
        }

        @Keep
        public void setPlaybackState(int generationId, int state, long stateChangeTimeMs) {
            handler.obtainMessage(MSG_SET_PLAYBACK_STATE, generationId, state).sendToTarget();
        }

        @Override
        @Keep
        public void setTransportControlFlags(int generationId, int flags) throws RemoteException {
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROLS, generationId, flags).sendToTarget();
        }

        @Override
        @Keep
        public void setMetadata(int generationId, Bundle metadata) {
            // The bundle travels in obj, and arg2 is unused.
            handler.obtainMessage(MSG_SET_METADATA, generationId, 0, metadata).sendToTarget();
        }

        @Override
        @Keep
        public void setTransportControlInfo(int generationId, int flags, int posCapabilities) {
            handler.obtainMessage(MSG_SET_TRANSPORT_CONTROLS, generationId, flags).sendToTarget();
        }

        @Override
        @Keep
        public void setArtwork(int generationId, Bitmap artwork) {
            handler.obtainMessage(MSG_SET_ARTWORK, generationId, 0, artwork).sendToTarget();
        }

        @Override
        @Keep
        public void setAllMetadata(int generationId, Bundle metadata, Bitmap artwork) {
            // Sent as two messages in this order, so the metadata refresh posts before the artwork
            // refresh.
            handler.obtainMessage(MSG_SET_METADATA, generationId, 0, metadata).sendToTarget();
            handler.obtainMessage(MSG_SET_ARTWORK, generationId, 0, artwork).sendToTarget();
        }

        @Keep
        public void setCurrentClientId(int clientGeneration) throws RemoteException {
            // This overload and the next chain into the four-argument form with a null intent and
            // isOwner false.
            setCurrentClientId(clientGeneration, null);
        }

        @Keep
        public void setCurrentClientId(int clientGeneration, PendingIntent mediaIntent) throws RemoteException {
            setCurrentClientId(clientGeneration, mediaIntent, false);
        }

        @Keep
        public void setCurrentClientId(int clientGeneration, ComponentName broadcastName, boolean isOwner) throws RemoteException {
            // The component name is discarded, so a client identified this way leaves
            // mediaButtonIntent null.
            setCurrentClientId(clientGeneration, (PendingIntent) null, isOwner);
        }


        @Override
        @Keep
        public void setCurrentClientId(int clientGeneration, PendingIntent mediaIntent, boolean isOwner) throws RemoteException {
            // isOwner travels as arg2 (1 or 0), but dispatchMessage reads only arg1 and obj.
            handler.obtainMessage(MSG_SET_CURRENT_CLIENT_ID, clientGeneration, isOwner ? 1 : 0, mediaIntent).sendToTarget();
        }

        @Keep
        public void setCurrentClientGenerationId(int clientGeneration) {
            // Same message as setCurrentClientId with no intent, so it also clears
            // mediaButtonIntent.
            handler.obtainMessage(MSG_SET_CURRENT_CLIENT_ID, clientGeneration, 0, null).sendToTarget();
        }

        @Override
        @Keep
        public void setEnabled(boolean enabled) throws RemoteException {

        }
    }


    /**
     * Holds the controller strongly and forwards every message to its private dispatchMessage.
     */
    private static class RemoteControlClientHandler extends Handler {

        private MediaControllerICS controller;

        public RemoteControlClientHandler(MediaControllerICS controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            controller.dispatchMessage(msg);
        }
    }
}
