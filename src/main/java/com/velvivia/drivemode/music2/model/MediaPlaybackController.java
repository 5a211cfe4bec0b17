/*
 * Register, unregister and play/pause contract for playback controllers.
 */
package com.velvivia.drivemode.music2.model;

public interface MediaPlaybackController {
    void register();

    void unregister();

    void togglePlayPause();
}
