/*
 * Pairs a detected driving event type with the most recent location; the manager's detection
 * stream builds it and analytics logging reads it.
 */
package com.velvivia.drivemode.profile.behaviour.arity.model;

import android.location.Location;

public class Detection {
    private DetectionType type;
    private Location location;
    public Detection(DetectionType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public DetectionType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * The four types that the manager's engine callbacks push into its detection stream.
     */
    public enum DetectionType {
        HARD_BRAKE, HARD_ACCELERATION, SPEEDING, COLLISION
    };

}
