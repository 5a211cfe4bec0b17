/*
 * Mutable holder for one live location-sharing session: a session and token pair, the latest
 * latitude, longitude and speed, and markers for start, last update and finish. Both timestamps
 * begin at the start time, and isFinished starts as false.
 */
package com.velvivia.drivemode.location.entity;

import proguard.annotation.KeepClassMembers;

/**
 * Keeps the public field names from being renamed by ProGuard, so code that maps fields by name
 * still sees these names.
 */
@KeepClassMembers
public class SharedLocation {

    public String session;
    public String token;
    public double lastLocationLatitude;
    public double lastLocationLongitude;
    public double lastLocationSpeed;

    public long startedAt;
    public long updatedAt;
    public boolean isFinished;

    /**
     * Uses the current wall-clock time as the start time.
     */
    public SharedLocation(String session, String token, double latitude, double longitude, double speed) {
        this(session, token, latitude, longitude, speed, System.currentTimeMillis());
    }

    public SharedLocation(String session, String token, double latitude, double longitude, double speed, long startedTimeMillisUtc) {
        this.session = session;
        this.token = token;
        this.lastLocationLatitude = latitude;
        this.lastLocationLongitude = longitude;
        this.lastLocationSpeed = speed;
        this.startedAt = startedTimeMillisUtc;
        this.updatedAt = startedTimeMillisUtc;
    }
}
