/*
 * Builds platform audio effects on audio session 0. When the platform refuses to create one, it
 * logs the RuntimeException and returns null instead of throwing, so callers must check each
 * result for null.
 */
package com.velvivia.drivemode.music.model;

import android.annotation.TargetApi;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;

import timber.log.Timber;

public final class AudioEffectFactory {

    public final Equalizer createEqualizer() {
        Equalizer equalizer = null;
        try {
            // Priority Integer.MAX_VALUE asks for the highest control priority over the effect,
            // and session 0 is the global output mix.
            equalizer = new Equalizer(Integer.MAX_VALUE, 0);
        } catch (RuntimeException e) {
            Timber.e(e, "could not initialize equalizer");
        }
        return equalizer;
    }

    public final BassBoost createBassBoost() {
        BassBoost bassBoost = null;
        try {
            bassBoost = new BassBoost(Integer.MAX_VALUE, 0);
        } catch (RuntimeException e) {
            Timber.e(e, "could not initialize equalizer");
        }
        return bassBoost;
    }

    /**
     * Needs KitKat or later, where LoudnessEnhancer exists; its constructor takes only the session
     * id, here 0.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final LoudnessEnhancer createLoudnessEnhancer() {
        LoudnessEnhancer loudnessEnhancer = null;
        try {
            loudnessEnhancer = new LoudnessEnhancer(0);
        } catch (RuntimeException e) {
            Timber.e(e, "could not initialize equalizer");
        }
        return loudnessEnhancer;
    }
}
