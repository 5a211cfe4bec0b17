/*
 * Forwards register, unregister and play/pause to the controller that PlaybackControlDelegate
 * supplies, with one subscription per call.
 */
package com.velvivia.drivemode.music2.model;

import com.velvivia.drivemode.music.model.MediaStreamManager;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaPlaybackResolver {

    private final PlaybackControlDelegate playbackControlDelegate;

    private final MediaStreamManager mediaStreamManager;

    @Inject
    public MediaPlaybackResolver(PlaybackControlDelegate playbackControlDelegate, MediaStreamManager mediaStreamManager) {
        this.playbackControlDelegate = playbackControlDelegate;
        this.mediaStreamManager = mediaStreamManager;
    }

    /**
     * The Single comes from fromCallable with no scheduler, so subscribing runs the callable and
     * the controller call at once on the caller's thread; only success is handled.
     */
    public void register() {
        playbackControlDelegate.getController().subscribe((Consumer<MediaPlaybackController>) MediaPlaybackController::register);
    }

    public void unregister() {
        playbackControlDelegate.getController().subscribe((Consumer<MediaPlaybackController>) MediaPlaybackController::unregister);
    }

    public void togglePlayPause() {
        playbackControlDelegate.getController().subscribe((Consumer<MediaPlaybackController>) MediaPlaybackController::togglePlayPause);
    }
}
