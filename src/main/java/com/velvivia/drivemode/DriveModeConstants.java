package com.velvivia.drivemode;

/**
 * Build facts shared by the app's modules.
 */
public final class DriveModeConstants {

    /**
     * The short hash of the commit this build comes from; the analytics module also uses it as the
     * Mixpanel project token.
     */
    public static final String BUILD_HASH = "caed4decb";

    private DriveModeConstants() {
        throw new AssertionError("no instance!");
    }
}
