package com.velvivia.android.dagger.factory;

import android.content.Context;
import android.media.MediaPlayer;

import javax.inject.Inject;

public final class MediaPlayerFactory {

    @Inject
    public MediaPlayerFactory() {
    }

    /**
     * Returns a new MediaPlayer, prepared with the raw resource, on every call; null when it cannot
     * be created. The caller owns and releases it.
     */
    public final MediaPlayer create(Context context, int resId) {
        return MediaPlayer.create(context, resId);
    }
}
