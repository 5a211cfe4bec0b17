package com.velvivia.drivemode.activation.model;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decides whether the GDPR interruption notification must be shown.
 */
@Singleton
public class GDPRManager {

    @Inject
    public GDPRManager() {
    }

    /**
     * Emits false, the default: no rule here requires the interruption.
     */
    public Observable<Boolean> checkInterruptionRequired() {
        return Observable.just(false);
    }
}
