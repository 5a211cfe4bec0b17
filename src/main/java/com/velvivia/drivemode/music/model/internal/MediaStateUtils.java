package com.velvivia.drivemode.music.model.internal;

import android.media.AudioManager;
import android.media.RemoteControlClient;

import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

public final class MediaStateUtils {
    private MediaStateUtils() {
        throw new AssertionError();
    }

    public static boolean isPlayingState(int playbackState) {
        boolean isPlaying = false;
        switch (playbackState) {
            case RemoteControlClient.PLAYSTATE_PLAYING:
            // State 8 counts as playing alongside PLAYSTATE_PLAYING; every other state does not.
            case 8:
                isPlaying = true;
                break;
        }
        return isPlaying;
    }

    public static boolean isPlaying(int playbackState, AudioManager audioManager, SpeechSynthesizer synthesizer) {
        // A non-playing state still counts as playing while music is active and the synthesizer is
        // silent.
        return isPlayingState(playbackState) || (audioManager.isMusicActive() && !synthesizer.isSpeaking());
    }
}
