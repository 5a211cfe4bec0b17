/*
 * Collects clusters and keeps a centroid that is the running mean of their centroids, so each
 * cluster counts equally whatever its size or weight.
 */
package com.velvivia.drivemode.recommendation.entity;

import java.util.ArrayList;
import java.util.List;

public class ClusterGroup {

    private List<Cluster> clusters;
    private Location centroid = null; // average of each cluster

    public ClusterGroup() {
        clusters = new ArrayList<>();
    }

    // incremental mean, called after the new cluster has been added to the list
    private void updateCentroid(Cluster cluster) {
        Double lat = 0d;
        Double lon = 0d;

        if (centroid != null) {
            lat = centroid.getLatitude();
            lon = centroid.getLongitude();

        }

        // This is the same incremental mean as in Cluster. A cluster whose centroid is still null,
        // such as one with no locations, throws a NullPointerException here.
        Double newLat = lat + (cluster.getCentroid().getLatitude() - lat) / clusters.size();
        Double newLon = lon + (cluster.getCentroid().getLongitude() - lon) / clusters.size();

        centroid = new Location(null, newLat, newLon, null);
    }

    public int getClusterCount() {
        return clusters.size();
    }

    public void addCluster(Cluster cluster) {
        // Appending first lets clusters.size() include the new cluster as the divisor.
        clusters.add(cluster);
        updateCentroid(cluster);
    }

    public Location getCentroid() {
        return centroid;
    }

}
