/*
 * Tells whether an application is the placeholder by comparing its id with the fixed value -2016.
 */
package com.velvivia.drivemode.app.utils;

import com.velvivia.drivemode.app.entity.RegisteredApplication;

public final class RegisteredApplicationUtils {

    private RegisteredApplicationUtils() {
        // Throwing here stops instantiation even through reflection, since the class offers only
        // static helpers.
        throw new AssertionError();
    }

    public static boolean isPlaceholderApplication(RegisteredApplication application) {
        // A null id is never treated as the placeholder, but a null application throws a
        // NullPointerException.
        Long id = application.getId();
        return id != null && id.longValue() == -2016L;
    }

}
