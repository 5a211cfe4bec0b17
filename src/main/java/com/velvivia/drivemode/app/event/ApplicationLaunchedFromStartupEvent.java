package com.velvivia.drivemode.app.event;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.location.entity.Destination;

/**
 * Event models the case when an application is launched from startup, together with a
 * destination.
 */
public class ApplicationLaunchedFromStartupEvent {
    private RegisteredApplication application;
    private Destination destination;

    /**
     * Both values are stored exactly as passed; neither is checked for null.
     */
    public ApplicationLaunchedFromStartupEvent(RegisteredApplication application,
                                               Destination destination) {
        this.application = application;
        this.destination = destination;
    }
}
