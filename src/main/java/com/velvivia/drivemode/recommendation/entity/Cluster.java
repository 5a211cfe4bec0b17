/*
 * Holds a list of locations, keeps their centroid as a running mean updated on each addLocation,
 * and keeps a weight that only addWeight changes.
 */
package com.velvivia.drivemode.recommendation.entity;

import java.util.ArrayList;
import java.util.List;

public class Cluster {
    private Location centroid; // average of containing locations
    private Long weight = 0L;
    private List<Location> locations;

    public Cluster() {
        locations = new ArrayList<>();
    }

    // incremental mean, called after the new location has been added to the list
    private void updateCentroid(Location location) {
        Double lat = 0d;
        Double lon = 0d;

        if (centroid != null) {
            lat = centroid.getLatitude();
            lon = centroid.getLongitude();

        }

        // With n locations, new = old + (x - old) / n; for example, latitudes 10 then 20 give 10 /
        // 1 = 10, then 10 + (20 - 10) / 2 = 15.
        Double newLat = lat + (location.getLatitude() - lat) / locations.size();
        Double newLon = lon + (location.getLongitude() - lon) / locations.size();

        centroid = new Location(null, newLat, newLon, null);
    }

    public Location getCentroid() {
        return centroid;
    }

    public void setCentroid(Location centroid) {
        this.centroid = centroid;
    }

    public void addWeight(Long delta) {
        weight = weight + delta;
    }

    /**
     * Returns the live list, so adding to it directly skips the centroid update.
     */
    public List<Location> getLocations() {
        return locations;
    }

    public void addLocation(Location location) {
        // Adding first makes the list size count the new location, which the mean needs as its
        // divisor.
        locations.add(location);
        updateCentroid(location);
    }

    public Long getWeight() {
        return weight;
    }
}
