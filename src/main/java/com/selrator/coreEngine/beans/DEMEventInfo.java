package com.selrator.coreEngine.beans;

import com.selrator.coreEngine.common.EngineUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for one driving event. latitude, longitude and eventId are transient: they are skipped
 * when serializing and keep their defaults after deserializing. The start and end location strings
 * are the serialized position fields.
 */
public class DEMEventInfo {
    @SerializedName("eventType")
    private int eventType;

    /**
     * duration and speedChange are stored exactly as set. Unlike milesDriven, they are not
     * rounded.
     */
    @SerializedName("eventDuration")
    private double duration;

    @SerializedName("eventMilesDriven")
    private double milesDriven;

    @SerializedName("eventSpeedChange")
    private double speedChange;

    /**
     * Held in memory only; not written to the JSON.
     */
    private transient double latitude;

    private transient double longitude;

    @SerializedName("eventSampleSpeed")
    private float sampleSpeed;

    @SerializedName("eventGPSSignalStrength")
    private int gpsSignalStrength;

    @SerializedName("eventSensorDetectionMthd")
    private int sensorDetectionMethod;

    /**
     * Not serialized, so it stays "" after deserialization unless it is set.
     */
    private transient String eventId = "";

    /**
     * Timestamps and locations default to "" so they serialize as empty values instead of being
     * dropped.
     */
    @SerializedName("eventStart_TS")
    private String startTimestamp = "";

    @SerializedName("eventEnd_TS")
    private String endTimestamp = "";

    @SerializedName("eventStartLocation")
    private String startLocation = "";

    @SerializedName("eventEndLocation")
    private String endLocation = "";

    /**
     * -1 marks a confidence that was never set; any real value overwrites it.
     */
    @SerializedName("eventConfidence")
    private float confidence = -1;

    /**
     * Event confidence
     * Default value is -1
     *
     * @return float confidence value
     */
    public float getConfidence() {
        return confidence;
    }

    /**
     * Sets the confidence for the event
     * @param confidence {float} confidence value for the event.
     */
    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /**
     * Sets the occurrence latitude for the event
     * @param startLatitude {double} event occurred latitude.
     */
    public void setLatitude(double startLatitude) {
        this.latitude = startLatitude;
    }

    /**
     * Sets the occurrence longitude for the event
     *
     * @param startLongitude {double} event occurred longitude.
     */
    public void setLongitude(double startLongitude) {
        this.longitude = startLongitude;
    }

    /**
     * Occurred latitude of the event
     * @return double - occurred latitude value for the event
     */
    public double getLatitude() {
        return this.latitude;
    }

    /**
     * Occurred longitude of the event
     * @return double - occurred longitude value for the event
     */
    public double getLongitude() {
        return this.longitude;
    }

    /** It returns the gps signal strength for an average driving behaviour event
     @return {int} gps strength value.
     */
    public int getGpsSignalStrength() {
        return gpsSignalStrength;
    }

    /**
     * It sets the gps signal strength for an average driving behaviour event
     * @param gpsSignalStrength {int} gps signal strength value
     */
    public void setGpsSignalStrength(int gpsSignalStrength) {
        this.gpsSignalStrength = gpsSignalStrength;
    }

    /**
     * Gets sample speed
     *
     * @return float sample speed
     */
    public float getSampleSpeed() {
        return this.sampleSpeed;
    }

    /**
     * Sets sample speed
     *
     * @param sampleSpeed {float} the speed of the event occurrence
     */
    public void setSampleSpeed(float sampleSpeed) {
        this.sampleSpeed = sampleSpeed;
    }
    /**
     * get Speed change for the event
     *
     * @return double - the change in speed caused by the event
     */
    public double getSpeedChange() {
        return speedChange;
    }

    /**
     * set Speed change for the event
     *
     * @param speedChange {double} the change in speed caused by the event
     */
    public void setSpeedChange(double speedChange) {
        this.speedChange = speedChange;
    }

    /**
     * Gets miles driven for the event
     *
     * @return double miles driven
     */
    public double getMilesDriven() {
        return milesDriven;
    }

    /**
     * Like miles driven for an average driving behaviour event, rounded to two decimals
     *
     * @param milesDriven {double} miles driven during the event
     */
    public void setMilesDriven(double milesDriven) {
        // The value is rounded on the way in, so getMilesDriven can differ from what was passed.
        // For example, 1.234 is stored and returned as 1.23.
        this.milesDriven = EngineUtils.round(milesDriven, 2);
    }

    /**
     * It returns the the method utilized for detecting an event
     * @return {int} - sensor detection method
     */
    public int getSensorDetectionMethod() {
        return sensorDetectionMethod;
    }

    /**
     * It sets the method utilized for detecting an event
     * @param sensorDetectionMethod {int} sensor detection method
     */
    public void setSensorDetectionMethod(int sensorDetectionMethod) {
        this.sensorDetectionMethod = sensorDetectionMethod;
    }

    /**
     * get event type.
     *
     * @return int - event type
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * set event type.
     *
     * @param eventType {int} event type.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * get duration of the event
     *
     * @return double - duration of the event
     */
    public double getDuration() {
        return duration;
    }


    /**
     * set duration of the event
     *
     * @param duration {double} the duration of the event
     */
    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * get eventId of the event
     *
     * @return String - eventId of the event
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * set eventId of the event
     *
     * @param eventId {String} the eventId of the event
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

}
