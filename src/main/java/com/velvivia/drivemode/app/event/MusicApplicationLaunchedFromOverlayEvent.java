/*
 * Event carrying the music application launched from the overlay; after the no-argument
 * constructor, getApplication returns null.
 */
package com.velvivia.drivemode.app.event;

import com.velvivia.drivemode.app.entity.RegisteredApplication;

public class MusicApplicationLaunchedFromOverlayEvent {

    private RegisteredApplication application;

    public MusicApplicationLaunchedFromOverlayEvent() {
    }

    public MusicApplicationLaunchedFromOverlayEvent(RegisteredApplication application) {
        this.application = application;
    }

    public RegisteredApplication getApplication() {
        return application;
    }
}
