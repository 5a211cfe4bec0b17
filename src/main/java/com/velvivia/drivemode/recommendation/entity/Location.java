/*
 * A location fix holding time, coordinates and accuracy, whose distanceTo gives the great-circle
 * distance in meters to another fix using the haversine formula on a spherical earth.
 */
package com.velvivia.drivemode.recommendation.entity;

import java.util.Date;

public class Location {

    private Date timestamp;

    private Double latitude;
    private Double longitude;
    private Long accuracy;

    public Location(Date timestamp, Double latitude, Double longitude, Long accuracy) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * @param location the location to measure distance to
     * @return the distance in meters
     */
    public Double distanceTo(Location location) {
        // Mean radius in km, so the km result is scaled by 1000 at the end.
        Double R = 6371d; // Radius of the earth in km
        Double dLat = Math.toRadians(location.getLatitude() - this.latitude);
        Double dLon = Math.toRadians(location.getLongitude() - this.longitude);

        Double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(Math.toRadians(this.latitude)) * Math.cos(Math.toRadians(location.getLatitude())) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // For two points one degree of latitude apart, a = sin²(0.00873) ≈ 7.6e-5 and c ≈ 0.01745
        // rad, so d ≈ 111.2 km and the result is about 111195 m.
        Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        Double d = R * c; // Distance in km

        return d * 1000;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Long getAccuracy() {
        return accuracy;
    }
}
