/*
 * Decides whether media is playing, and turns a player's status-bar notification into a state
 * value. isPlayingState tests only a numeric playback state. isPlaying also accepts music that the
 * audio manager reports as active, but only while the speech synthesizer is silent.
 * fromNotification copies the notification's title, text, sub-text and large icon into a
 * MediaInfo, and pairs it with the posting package in an immutable MediaState.
 */
package com.velvivia.drivemode.music.model.controller;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.velvivia.drivemode.music.entity.MediaInfo;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;

/**
 * Holds only static helpers and is never instantiated.
 */
public final class MediaStateUtils {
    /**
     * Throws even when reached through reflection, so no instance can exist.
     */
    private MediaStateUtils() {
        throw new AssertionError();
    }

    /**
     * Returns true for RemoteControlClient's playing state and for the value 8. Every other value
     * gives false.
     */
    public static boolean isPlayingState(int playbackState) {
        boolean isPlaying = false;
        switch (playbackState) {
            case RemoteControlClient.PLAYSTATE_PLAYING:
            case 8:
                isPlaying = true;
                break;
        }
        return isPlaying;
    }

    /**
     * Either test is enough. A reported playing state wins outright. Otherwise, active music
     * output counts only while the synthesizer is not speaking, so the app's own speech is not
     * taken for the player's music. Short-circuiting means audioManager is touched only when the
     * state test fails, and synthesizer only when music is active.
     */
    public static boolean isPlaying(int playbackState, AudioManager audioManager, SpeechSynthesizer synthesizer) {
        return isPlayingState(playbackState) || (audioManager.isMusicActive() && !synthesizer.isSpeaking());
    }

    /**
     * Reads what a player's media notification shows: the texts and large icon become the song
     * info, and an ongoing (not dismissible) notification counts as playing, as players keep it
     * ongoing only while they play.
     */
    public static MediaState fromNotification(Context context, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        // Starts from an all-null MediaInfo, so missing extras or missing keys leave those fields
        // null.
        MediaInfo mediaInfo = new MediaInfo(null, null, null, null, null, null);
        if (extras != null) {
            // Title maps to the track, text to the artist and sub-text to the album. Each
            // CharSequence is flattened to a String by the helper below, dropping any styling.
            mediaInfo.setTrackTitle(toString(extras.getCharSequence(Notification.EXTRA_TITLE)));
            mediaInfo.setArtist(toString(extras.getCharSequence(Notification.EXTRA_TEXT)));
            mediaInfo.setAlbumTitle(toString(extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
            // Read as Object and type-checked, so an icon stored in any other form leaves the
            // artwork unset.
            Object largeIcon = extras.get(Notification.EXTRA_LARGE_ICON);
            if (largeIcon instanceof Bitmap) {
                mediaInfo.setArtwork((Bitmap) largeIcon);
            }
        }
        boolean playing = (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
        return new MediaState(sbn.getPackageName(), playing, mediaInfo);
    }

    /**
     * Keeps null as null instead of throwing.
     */
    private static String toString(CharSequence text) {
        return text == null ? null : text.toString();
    }

    /**
     * The state of one player as its notification reports it.
     */
    public static final class MediaState {
        /**
         * All three fields are set once in the constructor and are only read through getters.
         * mediaInfo is the very object passed in.
         */
        private final String packageName;
        private final boolean playing;
        private final MediaInfo mediaInfo;

        public MediaState(String packageName, boolean playing, MediaInfo mediaInfo) {
            this.packageName = packageName;
            this.playing = playing;
            this.mediaInfo = mediaInfo;
        }

        public String getPackageName() {
            return packageName;
        }

        public boolean isPlaying() {
            return playing;
        }

        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }
    }
}
