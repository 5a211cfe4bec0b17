/*
 * Posts overlay alerts by publishing each one on the bus from the injected ApplicationBusProvider.
 * @Singleton keeps one shared instance in the graph. Selection names two choices, POSITIVE and
 * NEGATIVE.
 */
package com.velvivia.drivemode.overlay2.framework.alert;

import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manager that handle alerts inside system overlay
 */
@Singleton
public class OverlayAlertManager
{

    private final ApplicationBusProvider busProvider;

    @Inject
    public OverlayAlertManager(ApplicationBusProvider busProvider) {
        this.busProvider = busProvider;
    }

    public void post (OverlayAlert alert) {
        busProvider.getBus().publish(alert);
    }

    public enum Selection {
        POSITIVE,
        NEGATIVE
    }

}
