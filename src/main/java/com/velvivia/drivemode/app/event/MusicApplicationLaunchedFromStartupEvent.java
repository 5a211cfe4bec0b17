/*
 * Event carrying the music application launched at startup; getApplication returns exactly what
 * the constructor received, null included.
 */
package com.velvivia.drivemode.app.event;

import com.velvivia.drivemode.app.entity.RegisteredApplication;

public class MusicApplicationLaunchedFromStartupEvent {
    private RegisteredApplication application;

    public MusicApplicationLaunchedFromStartupEvent(RegisteredApplication application) {
        this.application = application;
    }

    public RegisteredApplication getApplication() {
        return application;
    }
}
