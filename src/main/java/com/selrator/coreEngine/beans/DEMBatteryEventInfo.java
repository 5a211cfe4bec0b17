package com.selrator.coreEngine.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for one battery event. The strings default to "" so they serialize as empty values
 * instead of being dropped as nulls; batteryLevel defaults to 0 and the charging status to false.
 */
public class DEMBatteryEventInfo{
    @SerializedName("batteryLevel")
    private float batteryLevel;
    @SerializedName("timeStamp")
    private String timeStamp = "";
    @SerializedName("batteryEventLocation")
    private String batteryEventLocation = "";
    @SerializedName("batteryChargingStatus")
    private boolean batteryChargingStatus = false;

    /**
     * It returns the level of the android battery at the time the event is recorded
     * @returns level of the android battery
     */
    public float getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * It sets the level of the battery at the time the event is recorded
     * @param batteryLevel {float} battery level
     */
    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * It sets the location as latitude-longitude where battery events occurs
     * @param batteryEventLocation representing the location coordinates
     */
    public void setBatteryEventLocation(String batteryEventLocation) {
        this.batteryEventLocation = batteryEventLocation;
    }

    /**
     * It sets the battery charging status
     * @param batteryChargingStatus true for charging or false for discharging
     */
    public void setBatteryChargingStatus(boolean batteryChargingStatus) {
        this.batteryChargingStatus = batteryChargingStatus;
    }

    /**
     * It sets the time stamp at which the battery event is recorded
     * @param timeStamp String containing date and time
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * True means charging and false means discharging, per the setter's contract.
     */
    public boolean isBatteryChargingStatus() {
        return batteryChargingStatus;
    }

    public String getBatteryEventLocation() {
        return batteryEventLocation;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
