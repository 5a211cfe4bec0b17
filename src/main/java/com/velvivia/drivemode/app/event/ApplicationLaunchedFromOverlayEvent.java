package com.velvivia.drivemode.app.event;

import com.velvivia.drivemode.app.entity.RegisteredApplication;

/**
 * Event models a case when an arbitrary application is launched from the overlay.
 */
public class ApplicationLaunchedFromOverlayEvent {

    /**
     * The application that was launched from the overlay.
     */
    private RegisteredApplication application;

    public ApplicationLaunchedFromOverlayEvent() {
    }

    public ApplicationLaunchedFromOverlayEvent(RegisteredApplication application) {
        this.application = application;
    }

    public RegisteredApplication getApplication() {
        return application;
    }
}
