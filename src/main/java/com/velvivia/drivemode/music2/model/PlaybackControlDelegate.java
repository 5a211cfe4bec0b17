/*
 * Supplies the playback controller as a Single, and it is always the injected
 * MediaFrameworkController.
 */
package com.velvivia.drivemode.music2.model;

import com.velvivia.drivemode.music2.model.controller.MediaFrameworkController;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 *
 * MediaPlaybackのコントローラー
 *
 */
@Singleton
public class PlaybackControlDelegate {

    private final MediaFrameworkController mediaFrameworkController;

    @Inject
    public PlaybackControlDelegate(MediaFrameworkController mediaFrameworkController) {
        this.mediaFrameworkController = mediaFrameworkController;
    }


    public Single<MediaPlaybackController> getController() {
        // fromCallable defers the lookup until subscription and emits the same instance each time.
        return Single.fromCallable(() -> mediaFrameworkController);
    }
}
