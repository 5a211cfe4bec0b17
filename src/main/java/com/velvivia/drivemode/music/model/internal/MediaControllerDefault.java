/*
 * Media controller that needs no system remote-control hooks. Play, pause, next and previous
 * become media key codes, which go to the MediaButtonEmulator for the selected application.
 * isPlaying is read from the audio manager. The remaining interface methods (stop, release,
 * handleEvent, setPlaybackState, notifyMetadataChanged, refresh) have empty bodies. As a result,
 * no playback state or metadata is kept here, and nothing is posted on the bus.
 */
package com.velvivia.drivemode.music.model.internal;

import android.app.Application;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;
import com.velvivia.drivemode.music.entity.MediaMetadata;
import com.velvivia.drivemode.music.model.MediaController;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

public class MediaControllerDefault implements MediaController {
    public static final String TAG = MediaControllerDefault.class.getSimpleName();


    final private AudioManager audioManager;
    final private ApplicationBusProvider busProvider;
    final private MediaButtonEmulator mediaButtonEmulator;
    final private Application application;



    public MediaControllerDefault(Application app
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
        // The four transport commands differ only in the key code they hand to sendMediaButton.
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

    @Override
    public void release() {

    }

    @Override
    public boolean isPlaying() {
        // Music output counts as playing only while the synthesizer is silent, so spoken prompts
        // are not read as playback. No stored state is consulted, unlike the other controllers.
        return audioManager.isMusicActive() && !SpeechSynthesizer.getInstance().isSpeaking();
    }

    @Override
    public void handleEvent(Object event) {

    }

    @Override
    public void setPlaybackState(int playbackState) {

    }

    @Override
    public void notifyMetadataChanged(MediaMetadata metadata) {

    }

    @Override
    public void refresh() {

    }

    /**
     * With no selected application nothing is sent and only an error is logged. Otherwise the key
     * code goes to the emulator's sendMediaKeyEvent, not to the emulateMediaButton call the other
     * controllers use.
     */
    private void sendMediaButton(RegisteredApplication selectedApplication, int keycode) {
        if (selectedApplication == null) {
            Log.e(TAG, "no remote controller configured.");
        } else {
            mediaButtonEmulator.sendMediaKeyEvent(keycode, selectedApplication);
        }
    }
}
