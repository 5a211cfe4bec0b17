/*
 * Holds the summary of one trip for Gson serialization: identifiers, timestamps and locations as
 * strings, plus totals, counts, histograms, events and sampled locations. Most setters store the
 * value as given, but setDuration and setIdleTime divide by 1000, so the getters return one
 * thousandth of what was passed in. The list getters create an empty list on first access when
 * none is set. sdkData is kept in a nested DEMMetaData object that is created again if missing.
 * The rejection flag is stored as the string 0 or 1 and read back as a boolean.
 */
package com.selrator.coreEngine.beans;

import com.selrator.coreEngine.common.ConfigSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DEMTripInfo {

    @SerializedName("memberDeviceId")
    private String memberDeviceId = "";

    @SerializedName("tripId")
    private String tripId = "";

    @SerializedName("tripStart_TS")
    private String tripStartTimestamp = "";

    @SerializedName("tripEnd_TS")
    private String tripEndTimestamp = "";

    @SerializedName("tripStartLocation")
    private String tripStartLocation = "";

    @SerializedName("tripEndLocation")
    private String tripEndLocation = "";

    /**
     * Both terminate fields start at -1 instead of 0, so a value of 0 from a setter can be told
     * apart from the default.
     */
    @SerializedName("tripTerminateId")
    private int tripTerminateId = -1;

    @SerializedName("tripTerminateReason")
    private int tripTerminateReason = -1;

    /**
     * Stored as a string and only ever written as "0" or "1" by setTripRejected, and it starts as
     * "0", so a new trip reads as not rejected.
     */
    @SerializedName("tripRejectReason")
    private String tripRejectReason = String.valueOf(0);

    @SerializedName("distance")
    private double distance;

    @SerializedName("duration")
    private double duration;

    @SerializedName("averageSpeed")
    private double averageSpeed;

    @SerializedName("maxSpeed")
    private double maxSpeed;

    /**
     * Stays null until it is set or getEventDetails is first called. Gson skips null fields by
     * default, so an untouched list is left out of the output.
     */
    @SerializedName(value = "eventDetails")
    private List<DEMEventInfo> eventDetails;

    @SerializedName(value = "segments")
    private List<String> segments;

    @SerializedName("tripRemove_TS")
    private String tripRemoveTimestamp = "";

    @SerializedName("idleTime")
    private double idleTime;

    @ConfigSerializer.Geo
    @SerializedName("geoPoint")
    private List<DEMSignificantLocation> geoPoint;

    @SerializedName("milesAtorOverMaxSpeed")
    private double milesAtOrOverMaxSpeed;

    @SerializedName("phoneLockCount")
    private int phoneLockCount;

    /**
     * Has no default array and stays null until set, unlike the brake and acceleration histograms
     * below.
     */
    @SerializedName("tripDistanceInHoursHistogram")
    private float tripDistanceInHoursHistogram [];

    @SerializedName("phoneUnLockCount")
    private int phoneUnlockCount;

    @SerializedName("startTripBatteryLevel")
    private float startTripBatteryLevel;

    @SerializedName("endTripBatteryLevel")
    private float endTripBatteryLevel;

    @SerializedName("metadata")
    private DEMMetaData metadata = new DEMMetaData();

    @SerializedName("tripIgnoreTime")
    private String tripIgnoreTime = "";

    @SerializedName("demVersion")
    private String demVersion = "";

    @SerializedName("speedingCount")
    private int speedingCount;

    @SerializedName("brakingCount")
    private int brakingCount;

    @SerializedName("accelerationCount")
    private int accelerationCount;

    @SerializedName("collisionCount")
    private int collisionCount;

    /**
     * Null unless set, while the four histograms that follow are preallocated.
     */
    @SerializedName("speedHistogram")
    private double[] speedHistogram;

    /**
     * The brake and acceleration histograms start with 11 zeroed bins, and the two event
     * histograms start with 6.
     */
    @SerializedName("brakeHistogram")
    private float[] brakeHistogram = new float[11];

    @SerializedName("accelerationHistogram")
    private float[] accelerationHistogram = new float[11];

    @SerializedName("brakeEventsHistogram")
    private int[] brakeEventsHistogram = new int[6];

    @SerializedName("accelerationEventsHistogram")
    private int[] accelerationEventsHistogram = new int[6];

    public String getSdkData() {
        // metadata can be null after Gson reads a JSON null for it, and in that case this returns
        // null.
        return metadata == null ? null : metadata.getSdkData();
    }

    public String getMemberDeviceId() {
        return memberDeviceId;
    }

    public void setMemberDeviceId(String memberDeviceId) {
        // A null argument is ignored and the previous value is kept, so this setter never leaves
        // the field null.
        if (memberDeviceId != null) {
            this.memberDeviceId = memberDeviceId;
        }
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        // Divides by 1000, so 90000 passed in is read back as 90.0.
        this.duration = (double) duration / 1000;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public List<DEMEventInfo> getEventDetails() {
        // Creates the list on first access and returns that same list, so events added through it
        // become part of this trip.
        if (this.eventDetails == null) {
            this.eventDetails = new ArrayList<>();
        }
        return this.eventDetails;
    }

    public void setEventDetails(List<DEMEventInfo> eventDetails) {
        // Can store null, and the next getEventDetails call then replaces it with a new empty
        // list.
        this.eventDetails = eventDetails;
    }


    public List<String> getSegments() {
        // Creates the list on first access, in the same way as getEventDetails.
        if (this.segments == null) {
            this.segments = new ArrayList<>();
        }
        return this.segments;
    }

    public void setSegments(List<String> segments) {
        this.segments = segments;
    }

    public String getTripRemoveTimestamp() {
        return tripRemoveTimestamp;
    }

    public void setTripRemoveTimestamp(String tripRemoveTimestamp) {
        this.tripRemoveTimestamp = tripRemoveTimestamp;
    }

    public int getTripTerminateId() {
        return tripTerminateId;
    }

    public void setTripTerminateId(int tripTerminateId) {
        this.tripTerminateId = tripTerminateId;
    }

    public int getTripTerminateReason() {
        return tripTerminateReason;
    }

    public void setTripTerminateReason(int tripTerminateReason) {
        this.tripTerminateReason = tripTerminateReason;
    }

    public String getTripStartLocation() {
        return tripStartLocation;
    }

    public void setTripStartLocation(String tripStartLocation) {
        this.tripStartLocation = tripStartLocation;
    }

    public String getTripEndLocation() {
        return tripEndLocation;
    }

    public void setTripEndLocation(String tripEndLocation) {
        this.tripEndLocation = tripEndLocation;
    }

    public double getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(double idleTime) {
        // Divides by 1000.0, so 4500 passed in is read back as 4.5.
        this.idleTime = idleTime / 1000.0;
    }

    public String getTripStartTimestamp() {
        return tripStartTimestamp;
    }

    public void setTripStartTimestamp(String tripStartTimestamp) {
        this.tripStartTimestamp = tripStartTimestamp;
    }

    public String getTripEndTimestamp() {
        return tripEndTimestamp;
    }

    public void setTripEndTimestamp(String tripEndTimestamp) {
        this.tripEndTimestamp = tripEndTimestamp;
    }

    public double getMilesAtOrOverMaxSpeed() {
        return milesAtOrOverMaxSpeed;
    }

    public void setMilesAtOrOverMaxSpeed(double milesAtOrOverMaxSpeed) {
        this.milesAtOrOverMaxSpeed = milesAtOrOverMaxSpeed;
    }

    public float[] getTripDistanceInHoursHistogram() {
        return tripDistanceInHoursHistogram;
    }

    public void setTripDistanceInHoursHistogram(float[] tripDistanceInHoursHistogram) {
        this.tripDistanceInHoursHistogram = tripDistanceInHoursHistogram;
    }

    public int getPhoneLockCount() {
        return phoneLockCount;
    }

    public void setPhoneLockCount(int phoneLockCount) {
        this.phoneLockCount = phoneLockCount;
    }

    public int getPhoneUnlockCount() {
        return phoneUnlockCount;
    }

    public void setPhoneUnlockCount(int phoneUnlockCount) {
        this.phoneUnlockCount = phoneUnlockCount;
    }

    public float getEndTripBatteryLevel() {
        return endTripBatteryLevel;
    }

    public void setEndTripBatteryLevel(float endTripBatteryLevel) {
        this.endTripBatteryLevel = endTripBatteryLevel;
    }

    public float getStartTripBatteryLevel() {
        return startTripBatteryLevel;
    }

    public void setStartTripBatteryLevel(float startTripBatteryLevel) {
        this.startTripBatteryLevel = startTripBatteryLevel;
    }

    public void setSdkData(String sdkDataValue) {
        // Creates metadata again if it was cleared, for example by a JSON null, so the value
        // always has somewhere to go.
        if (metadata == null) {
            metadata = new DEMMetaData();
        }

        metadata.setSdkData(sdkDataValue);
    }
    public String getTripIgnoreTime() {
        return tripIgnoreTime;
    }

    public void setTripIgnoreTime(String tripIgnoreTime) {
        this.tripIgnoreTime = tripIgnoreTime;
    }

    public String getDemVersion() {
        return demVersion;
    }

    public void setDemVersion(String demVersion) {
        this.demVersion = demVersion;
    }

    public int getSpeedingCount() {
        return speedingCount;
    }

    public void setSpeedingCount(int speedingCount) {
        this.speedingCount = speedingCount;
    }

    public int getBrakingCount() {
        return brakingCount;
    }

    public void setBrakingCount(int brakingCount) {
        this.brakingCount = brakingCount;
    }

    public int getAccelerationCount() {
        return accelerationCount;
    }

    public void setAccelerationCount(int accelerationCount) {
        this.accelerationCount = accelerationCount;
    }

    public int getCollisionCount() {
        return collisionCount;
    }

    public void setCollisionCount(int collisionCount) {
        this.collisionCount = collisionCount;
    }

    public double[] getSpeedHistogram() {
        return speedHistogram;
    }

    public void setSpeedHistogram(double[] speedHistogram) {
        this.speedHistogram = speedHistogram;
    }

    public List<DEMSignificantLocation> getGeoPoint() {
        // Creates the list on first access, so callers can add locations without checking for
        // null.
        if (geoPoint == null) {
            geoPoint = new ArrayList<>();
        }
        return geoPoint;
    }

    public void setGeoPoint(List<DEMSignificantLocation> geoPoint) {
        this.geoPoint = geoPoint;
    }

    public boolean isTripRejected() {
        // The comparison ignores case. "0" gives false, "1" gives true, and any other string also
        // counts as rejected.
        return !(tripRejectReason.equalsIgnoreCase(String.valueOf(0)));
    }

    public void setTripRejected(boolean tripRejectReason) {
        // Writes "1" for true and "0" for false, the only two values isTripRejected expects.
        this.tripRejectReason = (tripRejectReason ? "1" : "0");
    }

    public float[] getBrakeHistogram() {
        // Returns the array itself, so a caller writing into it changes this trip's histogram
        // directly.
        return brakeHistogram;
    }

    public void setBrakeHistogram(float[] brakeHistogram) {
        // Replaces the array without checking its length, so the 11-bin size is only a starting
        // value. The other histogram setters work the same way.
        this.brakeHistogram = brakeHistogram;
    }

    public float[] getAccelerationHistogram() {
        return accelerationHistogram;
    }

    public void setAccelerationHistogram(float[] accelerationHistogram) {
        this.accelerationHistogram = accelerationHistogram;
    }

    public int[] getBrakeEventsHistogram() {
        return brakeEventsHistogram;
    }

    public void setBrakeEventsHistogram(int[] brakeEventsHistogram) {
        this.brakeEventsHistogram = brakeEventsHistogram;
    }

    public int[] getAccelerationEventsHistogram() {
        return accelerationEventsHistogram;
    }

    public void setAccelerationEventsHistogram(int[] accelerationEventsHistogram) {
        this.accelerationEventsHistogram = accelerationEventsHistogram;
    }
}
