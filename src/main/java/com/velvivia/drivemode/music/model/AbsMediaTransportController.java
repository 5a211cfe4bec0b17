/*
 * Base for the media transport controllers. It keeps the application and the MediaButtonEmulator
 * given at construction, plus a mutable registered application that subclasses read when they
 * route play, pause and skip commands. TransportControlRouter sets and clears that application,
 * and it calls register and unregister, which each subclass implements.
 */
package com.velvivia.drivemode.music.model;

import android.app.Application;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.media.MediaButtonEmulator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public abstract class AbsMediaTransportController implements MediaTransportController {

    private final Application application;
    private final MediaButtonEmulator mediaButtonEmulator;
    /**
     * Null until setRegisteredApplication runs, and null again after clearRegisteredApplication;
     * IcsController sends no media key while it is null.
     */
    private RegisteredApplication registeredApplication;

    protected AbsMediaTransportController(Application application, MediaButtonEmulator mediaButtonEmulator) {
        this.application = application;
        this.mediaButtonEmulator = mediaButtonEmulator;
    }

    public abstract void register();

    public abstract void unregister();

    /**
     * Reconnects to the registered application's player after its session changed. A controller
     * that holds no session connection has nothing to reconnect.
     */
    public void refreshController() {
    }

    public RegisteredApplication getRegisteredApplication() {
        return registeredApplication;
    }

    public void setRegisteredApplication(RegisteredApplication registeredApplication) {
        this.registeredApplication = registeredApplication;
    }

    public void clearRegisteredApplication() {
        this.registeredApplication = null;
    }

    protected Application getApplication() {
        return application;
    }

    protected MediaButtonEmulator getMediaButtonEmulator() {
        return mediaButtonEmulator;
    }

    /**
     * Polls isPlaying once per second, starting one second after subscription, and delivers each
     * result on the main thread. Interval ticks on RxJava's computation scheduler, so isPlaying
     * runs off the main thread, and repeated equal values are not filtered.
     */
    public Observable<Boolean> observePlayingState() {
        return Observable.interval(1, TimeUnit.SECONDS)
                .map(tick -> isPlaying())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
