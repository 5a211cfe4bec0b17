package com.selrator.coreEngine.beans;

import com.selrator.coreEngine.common.EngineUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Purpose: Class Datatype to hold location information
 */
public class DEMSignificantLocation implements Cloneable {

    /**
     * Only the gps* fields are serialized. timeMillis, latitude and longitude are transient and
     * exist only in memory.
     */
    @SerializedName("gpsPosition")
    private String gpsPosition;

    @SerializedName("gpsSpeed")
    private float gpsSpeed;

    @SerializedName("gpsAltitude")
    private double gpsAltitude;

    @SerializedName("gpsTime")
    private String gpsTime;

    @SerializedName("gpsAccuracy")
    private int gpsAccuracy;

    @SerializedName("gpsBearing")
    private double gpsBearing;

    /**
     * Milliseconds GPS fix referring to 00:00:00 January 1, 1970
     */
    private transient long timeMillis;

    /**
     * GPS latitude coordinate
     */
    private transient double latitude;

    /**
     * GPS longitude coordinate
     */
    private transient double longitude;

    /**
     * @param bearing sets the bearing of motion
     */
    public void setGpsBearing(double bearing) {
        this.gpsBearing = bearing;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * sets speed, rounded to two decimals
     * @param speed
     */
    public void setGpsSpeed(float speed) {
        // The value is rounded as a double and narrowed back to float, so what is stored is the
        // nearest float to the two-decimal result. For example, 12.3449f becomes about 12.34.
        this.gpsSpeed = (float) EngineUtils.round(speed, 2);
    }

    /**
     * Sets time
     * @param time time
     */
    public void setGpsTime(String time) {
        this.gpsTime = time;
    }

    /**
     * sets accuracy
     * @param accuracy - Accuracy
     */
    public void setGpsAccuracy(int accuracy) {
        this.gpsAccuracy = accuracy;
    }

    /**
     * Sets gps position.
     *
     * @param gpsPos : gps position
     */
    public void setGpsPosition(String gpsPos) {
        this.gpsPosition = gpsPos;
    }

    /**
     * Latitude in degrees. Range is: -90.0 to 90.0
     *
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Longitude in degrees. Range is: -180.0 to 180.0
     *
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Altitude in meters
     *
     * @param altitude altitude in meters
     */
    public void setGpsAltitude(double altitude) {
        this.gpsAltitude = altitude;
    }


    /**
     * Implementing Cloneable lets Object.clone succeed. The copy is shallow, which is enough here
     * because all fields are primitives or Strings. The method stays protected, so only this
     * package and subclasses can call it.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
