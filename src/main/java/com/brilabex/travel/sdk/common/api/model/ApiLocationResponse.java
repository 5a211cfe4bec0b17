/*
 * Holds an immutable latitude and longitude pair read from the API and turns it into the SDK's
 * Location model.
 */
package com.brilabex.travel.sdk.common.api.model;

import com.brilabex.travel.sdk.places.model.geo.Location;

public final class ApiLocationResponse {
    private final float latitude;
    private final float longitude;

    public ApiLocationResponse(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Builds a new Location on each call.
     */
    public final Location toLocation() {
        return new Location(latitude, longitude);
    }

    public final float getLatitude() {
        return latitude;
    }

    public final float getLongitude() {
        return longitude;
    }
}
