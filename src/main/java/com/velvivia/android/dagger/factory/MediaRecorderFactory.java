/*
 * Returns a new, unconfigured MediaRecorder on every call to create.
 */
package com.velvivia.android.dagger.factory;

import android.media.MediaRecorder;

public final class MediaRecorderFactory {

    public final MediaRecorder create() {
        return new MediaRecorder();
    }
}
