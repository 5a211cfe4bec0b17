/*
 * Media controller built on KitKat's RemoteController, which arrives through handleEvent. Each
 * command is sent to it as a down/up key pair when its current client package equals the selected
 * application's package. When there is no controller, the package differs, or either key is
 * refused, the command goes to the MediaButtonEmulator instead. Playback state set from outside is
 * stored and posted as an OnNewStateEvent. refresh posts the last metadata passed to
 * notifyMetadataChanged.
 */
package com.velvivia.drivemode.music.model.internal;

import android.annotation.TargetApi;
import android.app.Application;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Build;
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

@TargetApi(Build.VERSION_CODES.KITKAT)
@Singleton
public class MediaControllerKitkat implements MediaController {

    public final static String TAG = MediaControllerKitkat.class.getSimpleName();
    /**
     * Null until handleEvent supplies one. While it is null, every command is emulated.
     */
    private RemoteController remoteController;
    /**
     * Null until notifyMetadataChanged runs, so an earlier refresh posts an event carrying null.
     */
    private MediaMetadata metadata;
    private final AudioManager audioManager;
    private final ApplicationBusProvider busProvider;
    final private MediaButtonEmulator mediaButtonEmulator;
    private final Application application;

    @Inject
    public MediaControllerKitkat(Application app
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
    }

    @Override
    public void play(RegisteredApplication selectedApplication) {
        sendMediaKey(selectedApplication, KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    @Override
    public void pause(RegisteredApplication selectedApplication) {
        sendMediaKey(selectedApplication, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    @Override
    public void skipToNext(RegisteredApplication selectedApplication) {
        sendMediaKey(selectedApplication, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    @Override
    public void skipToPrevious(RegisteredApplication selectedApplication) {
        sendMediaKey(selectedApplication, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    @Override
    public void release() {

    }

    /**
     * Starts at 0 and changes only through setPlaybackState.
     */
    private int playbackState;

    @Override
    public boolean isPlaying() {
        return MediaStateUtils.isPlaying(playbackState, audioManager, SpeechSynthesizer.getInstance());
    }

    @Override
    public void handleEvent(Object event) {
        // Any event that is not a RemoteController makes this cast throw ClassCastException. A
        // null event is accepted and switches back to emulation.
        this.remoteController = (RemoteController) event;
    }

    @Override
    public void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        // Posts on every call, even when the state is unchanged.
        busProvider.getBus().post(new MediaControllerService.OnNewStateEvent(playbackState));
    }

    @Override
    public void notifyMetadataChanged(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void refresh() {
        busProvider.getBus().post(new MediaControllerService.OnNewMediaEvent(metadata));
    }

    private void sendMediaKey(RegisteredApplication selectedApplication, int keyCode) {
        if (remoteController == null) {
            fallbackToEmulator(selectedApplication, keyCode);
            return;
        }

        // Hidden RemoteController API, called through reflection.
        String packageName = (String) ReflectionUtils.invokeMethod(remoteController,
                "getRemoteControlClientPackageName",
                null,
                null);

        // A null selectedApplication takes the else branch, where fallbackToEmulator only logs.
        if (selectedApplication != null && selectedApplication.getPackageName().equals(packageName)) {
            boolean res = remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            // Both events are always sent. The combined result is false if either was refused, and
            // in that case the command is emulated.
            res &= remoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            if (!res) {
                Log.e(TAG, "command not accepted, fallback to bluetooth emulation.");
                fallbackToEmulator(selectedApplication, keyCode);
            }
        } else {
            Log.e(TAG, "application changed.");
            fallbackToEmulator(selectedApplication, keyCode);
        }
    }

    /**
     * Common end point for every command that was not delivered directly. A null application only
     * logs an error.
     */
    private void fallbackToEmulator(RegisteredApplication selectedApplication, int keyCode) {
        if (selectedApplication == null) {
            Log.e(TAG, "no application specified!");
        } else {
            mediaButtonEmulator.emulateMediaButton(keyCode, selectedApplication);
        }
    }
}
