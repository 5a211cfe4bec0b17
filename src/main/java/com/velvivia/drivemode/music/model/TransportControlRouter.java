/*
 * Holds the one injected controller and gives it to callers either directly or wrapped in a
 * Flowable. The Flowable emits the controller once and completes. Because nothing moves it to
 * another scheduler, subscribers run on the caller's thread before subscribe returns. The
 * register, unregister and registered-application methods here rely on that to act at once.
 */
package com.velvivia.drivemode.music.model;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.music.entity.MediaInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransportControlRouter {

    private final AbsMediaTransportController controller;

    @Inject
    public TransportControlRouter(AbsMediaTransportController controller) {
        this.controller = controller;
    }

    /**
     * Each subscription gets the same instance; LATEST backpressure has no effect with a single
     * item.
     */
    public Flowable<AbsMediaTransportController> observeController() {
        return Flowable.create(emitter -> {
            emitter.onNext(controller);
            emitter.onComplete();
        }, BackpressureStrategy.LATEST);
    }

    public void setRegisteredApplication(RegisteredApplication application) {
        observeController().subscribe((Consumer<AbsMediaTransportController>) controller ->
                controller.setRegisteredApplication(application));
    }

    public void registerController() {
        observeController().subscribe((Consumer<AbsMediaTransportController>) AbsMediaTransportController::register);
    }

    public void clearController() {
        observeController().subscribe(
                (Consumer<AbsMediaTransportController>) AbsMediaTransportController::clearRegisteredApplication);
    }

    public void unregisterController() {
        observeController().subscribe((Consumer<AbsMediaTransportController>) AbsMediaTransportController::unregister);
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public boolean isNotificationShown() {
        return controller.isNotificationShown();
    }

    public RegisteredApplication getRegisteredApplication() {
        return controller.getRegisteredApplication();
    }

    public Observable<MediaInfo> observeMediaInfo() {
        return controller.observeMediaInfo();
    }

    /**
     * Returns the controller without the Flowable wrapper, for callers that need a value
     * synchronously.
     */
    public AbsMediaTransportController getController() {
        return controller;
    }
}
