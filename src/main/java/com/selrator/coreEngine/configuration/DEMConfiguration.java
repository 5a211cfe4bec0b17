package com.selrator.coreEngine.configuration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selrator.coreEngine.InternalConfiguration.ConfigurationFetcher;
import com.selrator.coreEngine.beans.DEMError;
import com.selrator.coreEngine.common.ConfigSerializer;
import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.common.ErrorReporter;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;
import com.selrator.coreEngine.driving.TripRecordingState;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class is used to handle configurable values that the DrivingEngine needs to record a trip.
 * Based on input set by client, DrivingEngine will record trips.
 **/
public final class DEMConfiguration {

    /**
     * This value determines default limit on speed.
     * Default value is set at 125f.
     */
    @SerializedName(value = "maxPermittedSpeed")
    protected volatile float maxPermittedSpeed = 125f;
    /**
     * This value determines the speed required to end the current Driving trip.
     * Default value is set at 20f.
     */
    @SerializedName(value = "autoStopSpeed")
    protected volatile float autoStopSpeed = 20f;
    /**
     * This is a speed limit set by the user.
     * Default value is set at 80f.
     */
    @SerializedName(value = "speedLimit")
    protected volatile float speedLimit = 80f;
    /**
     * This value is the minimum speed required before the Driving Engine starts recording trip.
     * (Defaults to 20)
     */
    @SerializedName(value = "minSpeedToBeginTrip")
    protected volatile float minSpeedToBeginTrip = 20f;
    /**
     * This value is the duration(seconds) of speed below autoStopSpeed that is considered as end of trip.
     * Default value is set at 360s (6 mins).
     */
    @SerializedName(value = "autoStopDuration")
    protected volatile int autoStopDuration = 360;
    /**
     * This value is used to set the maximum time (in Seconds) of a trip recording.
     * (Defaults to 43200 seconds)
     */
    @SerializedName(value = "maxTripRecordingTime")
    protected volatile int maxTripRecordingTime = 43200;
    /**
     * This value determines the minimum battery level when the phone is charging below which the Driving Engine
     * will not record trip.
     * Default value is set at 5%
     */
    @SerializedName(value = "minBatteryLevelWhileCharging")
    protected volatile int minBatteryLevelWhileCharging = 5;
    /**
     * This value determines the minimum battery level when the phone is unplugged below which the Driving Engine
     * will not record trip.
     * Defaults value is set at 25%
     */
    @SerializedName(value = "minBatteryLevelWhileUnPlugged")
    protected volatile int minBatteryLevelWhileUnPlugged = 25;
    /**
     * This value is the minimum distance required before the Driving Engine saves a trip.
     * (Defaults to 5)
     */
    @SerializedName(value = "distanceForSavingTrip")
    protected volatile float distanceForSavingTrip = 5f;
    /**
     * This value is used to notify driving engine of maximum trip recording distance.
     * Default value is set at 1000f.
     */
    @SerializedName(value = "maxTripRecordingDistance")
    protected volatile float maxTripRecordingDistance = 1000f;
    /**
     * This value is used to notify driving engine of threshold beyond which an accelerometer detected event
     * is considered as a 'braking' event.
     * Default value is set at 3.17398.
     */
    @SerializedName(value = "brakingThreshold")
    protected volatile float brakingThreshold = 3.17398F;
    /**
     * This value is used to notify driving engine of threshold after which an accelerometer detected event
     * is considered as a 'acceleration' event.
     * Default value is set at 3.17398.
     */
    @SerializedName(value = "accelerationThreshold")
    protected volatile float accelerationThreshold = 3.17398F;
    /**
     * Used to start or stop collecting raw trip data.
     * Set to true, to enable Raw Data.
     */
    @SerializedName(value = "enableRawDataCollection")
    protected volatile boolean enableRawDataCollection = false;
    /**
     * Used to start or stop collection of debug data.
     * Set to true, to enable engine activity logs.
     */
    @SerializedName(value = "generateEngineActivityLog")
    protected volatile boolean generateEngineActivityLog = false;

    /**
     * Used to start or stop the capture of fine location data.
     */
    @SerializedName(value = "captureFineLocation")
    private volatile boolean captureFineLocation = true;

    /**
     * Used to start or stop collection of developer data.
     * Set to true, to enable developer mode i.e. engine activity logs, raw trip and event data
     */
    @SerializedName(value = "enableDeveloperMode")
    protected volatile boolean enableDeveloperMode = false;

    /**
     * This value is the minimum distance required before the Driving Engine starts recording trip.
     * (Defaults to 0.186411)
     */
    @SerializedName(value = "minTripRecordDistance")
    protected volatile float minTripRecordDistance = 0.186411f;

    /**
     * This value is used to set the time to be waited for when the device is in airplane mode (in seconds)
     * (Defaults to 1 minute)
     */
    @SerializedName(value = "airPlaneModeDuration")
    protected volatile int airPlaneModeDuration = 60;

    /**
     * Minimum trip recording time in seconds.
     * Default value is 3 * 60 = 180 secs
     */
    @SerializedName(value = "minTripRecordTime")
    protected volatile long minTripRecordTime = 3 * 60;

    /**
     * Defaults to true, and no method in this class changes it after construction.
     */
    @SerializedName(value = "isBrakingEventSuppressionEnabled")
    private volatile boolean isBrakingEventSuppressionEnabled = true;

    /**
     * Like the braking flag, this defaults to true and no method in this class changes it.
     */
    @SerializedName(value = "isAccelerationEventSuppressionEnabled")
    private volatile boolean isAccelerationEventSuppressionEnabled = true;

    /**
     * Threshold used to identify weak GPS signal across the trip.
     * Default value is 30.
     */
    @SerializedName(value = "gpsWarningThresholdValue")
    protected volatile int gpsWarningThresholdValue = 30;

    /**
     * time window in seconds to be used for calculating phone usage activity.
     */
    @SerializedName(value = "phoneUsageTimeWindow")
    protected volatile int phoneUsageTimeWindow = 30;

    /**
     * time window in seconds for calculating phone movement.
     */
    @SerializedName(value = "phoneMovementTimeWindow")
    protected volatile int phoneMovementTimeWindow = 30;

    /**
     * time window expressed in seconds, used for the minimum speed decision on a trip.
     */
    @SerializedName(value = "minSpeedWindow")
    protected volatile int minSpeedWindow = 3 * 60;//3 minutes

    /**
     * Holds the configuration last loaded from preferences or accepted by setConfiguration, and
     * stays null until one of those succeeds. setConfiguration compares the incoming battery
     * levels and developer mode against it. It is written from setConfiguration and from
     * loadConfiguration, both synchronized on the class.
     */
    protected static DEMConfiguration instance;

    /**
     * Re-reads preferences on every call instead of returning the cached instance, so callers get
     * a separate object each time. Before setContext has run, this returns defaults.
     */
    public static DEMConfiguration getConfiguration() {
        return loadConfiguration(DEMDrivingEngineManager.getContext());
    }

    /**
     * @param context context of application
     * @return instance of current configuration
     */
    private static synchronized DEMConfiguration loadConfiguration(Context context) {
        // With no context there is nothing to read. Defaults are returned and the cached instance
        // is left untouched.
        if (context == null) {
            return new DEMConfiguration();
        }
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String mJsonString = sharedPreferences.getString("SdkConfiguration", "");
            // A missing or empty "SdkConfiguration" entry means nothing was ever saved, so
            // defaults are used and cached.
            if (TextUtils.isEmpty(mJsonString)) {
                instance = new DEMConfiguration();
            } else {
                instance = ConfigSerializer.fromJson(DEMConfiguration.class, mJsonString);
            }
            return instance;
        } catch (Exception e) {
            return new DEMConfiguration();
        }
    }

    /**
     * To set values of the configurable parameters in DrivingEngine which in turn affects trip recording.
     * If a trip is currently in progress, the configuration change shall fail, error
     * shall be sent to error listener and configuration shall not be changed. Otherwise, new configuration shall be set.
     *
     * @param context       context Interface to global information about an application environment.
     * @param configuration proposed configuration to be set in the sdk.
     * @return true: if configuration is set, false: on failure.
     */
    public static synchronized boolean setConfiguration(Context context, DEMConfiguration configuration) {
        // The checks run in this order, and each failing one returns false before anything is
        // written: null context, null configuration, a trip being recorded, then validation.
        try {
            if (context == null) {
                Logger.log(true, "CONFIG", "setConfiguration", "context == null");
                return false;
            } else if (configuration == null) {
                Logger.log(true, "CONFIG", "setConfiguration", "sent configuration == null");
                return false;
            } else if (TripRecordingState.isRecording()) {
                DEMError error = new DEMError("ErrorTripConfiguration", 30002, "Configuration can not be changed while trip recording is in progress.");
                // The detailed log line needs a category, a non-zero code and non-empty additional
                // info. Otherwise a placeholder is logged, and the error is reported either way.
                if (error.getCategory() != null && error.getErrorCode() != 0
                        && !error.getAdditionalInfo().isEmpty()) {
                    StringBuilder details = new StringBuilder();
                    for (Map.Entry<String, Object> entry : error.getAdditionalInfo()
                            .entrySet()) {
                        details.append(entry.getKey()).append(" : ").append(entry.getValue())
                                .append(" ");
                    }
                    Logger.log(true, "CONFIG", "setConfiguration", "Error category is :" + error.getCategory() + "Error Code is :" + error.getErrorCode() + "Additional Info :" + details.toString());
                } else {
                    Logger.log(true, "CONFIG", "setConfiguration", "Sending as null");
                }
                ErrorReporter.getInstance().report(error);
                return false;
            } else {
                // A rejected configuration is neither stored nor cached.
                if (!ConfigurationLogger.getInstance().isValid(configuration)) {
                    return false;
                } else {
                    // With no cached configuration there is nothing to compare against, so the
                    // first save sends no battery broadcast and triggers no refetch.
                    if (instance != null) {
                        // A change to either battery threshold is announced as a global broadcast
                        // before the new values are saved.
                        if (configuration.getMinBatteryLevelWhileCharging() != instance.getMinBatteryLevelWhileCharging() || configuration.getMinBatteryLevelWhileUnPlugged() != instance.getMinBatteryLevelWhileUnPlugged()) {
                            context.sendBroadcast(new Intent("BATTERY_CONFIGURATION_CHANGED"));
                        }
                        // Check if the Developer mode has changed. If it has changed, fetch configuration again.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        String mJsonString = sharedPreferences.getString("SdkConfiguration", "");
                        if (!TextUtils.isEmpty(mJsonString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(mJsonString);
                                // getBoolean throws JSONException when the key is missing or not a
                                // boolean. That is logged, and the save below still goes ahead.
                                boolean developerModeStatus = jsonObject.getBoolean("enableDeveloperMode");
                                if (developerModeStatus != configuration.isDeveloperModeEnabled()) {
                                    ConfigurationFetcher fetchConfiguration = new ConfigurationFetcher(context);
                                    fetchConfiguration.fetchConfiguration(true, 1);
                                }
                            } catch (JSONException e) {
                                Logger.log(true, "CONFIG", "setConfiguration", "DEMConfiguration fetching Exception!!! : " + e.getLocalizedMessage());
                            }
                        }
                    }
                    // The JSON is written before instance is replaced. apply() updates the
                    // in-memory preferences at once and writes to disk in the background, so an
                    // immediate getConfiguration already sees the new JSON.
                    SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    preferenceEditor.putString("SdkConfiguration", ConfigSerializer.toJson(configuration));
                    preferenceEditor.apply();
                    instance = configuration;

                    EngineUtils.writeToDebugLog("Configuration set in sdk: " + "\n" + ConfigurationLogger.getConfigurationString(null), context);

                    return true;
                }
            }

        } catch (Exception e) {
            // Any exception returns false. This includes one from the debug log write, which
            // happens after the configuration is already stored and cached.
            Logger.log(true, "CONFIG", "setConfiguration", "Exception: " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * To set developer mode. If set to false, raw data collection and engine activity logs
     * are disabled as well.
     *
     * @param developerModeOn current mode as entered (on = true, off = false}
     */
    public void setDeveloperMode(boolean developerModeOn) {
        // Turning developer mode off also clears raw data collection and activity logging. Turning
        // it on leaves both as they were, so they must be enabled again afterwards.
        this.enableDeveloperMode = developerModeOn;
        if (!developerModeOn) {
            this.enableRawDataCollection = false;
            this.generateEngineActivityLog = false;
        }
    }

    /**
     * This returns the minimum speed required to begin a trip.
     */
    public float getMinSpeedToBeginTrip() {
        return minSpeedToBeginTrip;
    }

    /**
     * To enable Raw Data collection; only takes effect in developer mode.
     *
     * @param enableRawDataCollection default set as false. Set to true, to enable Raw Data.
     */
    public void setRawDataCollectionEnabled(boolean enableRawDataCollection) {
        // Call order matters: developer mode must be enabled first, otherwise this stores false
        // whatever is passed. For example, setRawDataCollectionEnabled(true) followed by
        // setDeveloperMode(true) leaves raw data collection off.
        this.enableRawDataCollection = enableDeveloperMode && enableRawDataCollection;
    }

    /**
     * To enable engine activity logs; only takes effect in developer mode.
     *
     * @param generateEngineActivityLog default set as false. Set to true, to enable engine activity logs.
     */
    public void setEngineActivityLogEnabled(boolean generateEngineActivityLog) {
        // The same order rule applies as for raw data collection: developer mode must already be
        // on, or this stores false.
        this.generateEngineActivityLog = enableDeveloperMode && generateEngineActivityLog;
    }

    /**
     * @return Developer mode set to true or false - to decide if an engine activity logs,
     * raw trip and event data should be generated
     */
    public boolean isDeveloperModeEnabled() {
        return enableDeveloperMode;
    }

    /**
     * This returns the autoStop speed set by user
     *
     * @return autoStopSpeed
     */
    public float getAutoStopSpeed() {
        return autoStopSpeed;
    }

    /**
     * This returns the autoStop time set by user
     *
     * @return autoStopDuration
     */
    public int getAutoStopDuration() {
        return autoStopDuration;
    }

    /**
     * This returns value of maximum trip recording distance set by user.
     *
     * @return maxTripRecordingDistance set by user
     */
    public float getMaxTripRecordingDistance() {
        return maxTripRecordingDistance;
    }

    /**
     * This returns max trip recording time set by user
     *
     * @return maxTripRecordingTime set by user
     */
    public int getMaxTripRecordingTime() {
        // The value is in seconds; the default of 43200 is 12 hours.
        return maxTripRecordingTime;
    }

    /**
     * This returns braking threshold set by user
     *
     * @return the braking threshold set by user
     */
    public float getBrakingThreshold() {
        return brakingThreshold;
    }

    /**
     * This returns acceleration threshold set by user
     *
     * @return the acceleration threshold set by user
     */
    public float getAccelerationThreshold() {
        return accelerationThreshold;
    }

    /**
     * This returns speed limit set by user
     *
     * @return speedLimit set by user
     */
    public float getSpeedLimit() {
        return speedLimit;
    }

    /**
     * This returns maximum speed permitted set by user.
     *
     * @return maxPermittedSpeed set by user
     */
    public float getMaxPermittedSpeed() {
        return maxPermittedSpeed;
    }

    /**
     * This returns the minimum battery level when the phone is charging below which the Driving Engine
     * will not record trip.
     *
     * @return minBatteryLevelWhileCharging set by the user
     */
    public int getMinBatteryLevelWhileCharging() {
        return minBatteryLevelWhileCharging;
    }

    /**
     * This returns the minimum battery level when the phone is unplugged below which the Driving Engine
     * will not record trip.
     *
     * @return minBatteryLevelWhileUnPlugged set by the user.
     */
    public int getMinBatteryLevelWhileUnPlugged() {
        return minBatteryLevelWhileUnPlugged;
    }

    /**
     * This returns the minimum distance required before the Driving Engine saves recorded trip.
     *
     * @return distanceForSavingTrip set by user.
     */
    public float getDistanceForSavingTrip() {
        return distanceForSavingTrip;
    }

    /**
     * This returns value of enableRawDataCollection.Value is either true or false.(Default=false)
     *
     * @return enableRawDataCollection
     */
    public boolean isRawDataCollectionEnabled() {
        return enableRawDataCollection;
    }

    /**
     * Returns if engine at this point is generating activity logs or not
     *
     * @return true - if generating logs or false - if not generating logs
     */
    public boolean isEngineActivityLogEnabled() {
        return generateEngineActivityLog;
    }

    /**
     * Defaults to true, and no method in this class changes it.
     */
    public boolean isCaptureFineLocationEnabled() {
        return captureFineLocation;
    }

    /**
     * This returns minTripRecordingDistance value set in sdk.
     *
     * @return minTripRecordDistance
     */
    public float getMinTripRecordDistance() {
        return minTripRecordDistance;
    }

    /**
     * This returns airPlaneModeDuration value set in sdk.
     *
     * @return airPlaneModeDuration
     */
    public int getAirPlaneModeDuration() {
        return airPlaneModeDuration;
    }

    /**
     * This returns value set in sdk.
     *
     * @return minTripRecordTime
     */
    public long getMinTripRecordTime() {
        // The value is in seconds and is held as a long, unlike the other durations. The default
        // of 180 is 3 minutes.
        return minTripRecordTime;
    }

    public boolean isBrakingEventSuppressionEnabled() {
        return isBrakingEventSuppressionEnabled;
    }

    public boolean isAccelerationEventSuppressionEnabled() {
        return isAccelerationEventSuppressionEnabled;
    }

    /**
     * This returns the threshold to identify GPS Weak period
     *
     * @return gpsWarningThresholdValue
     */
    public int getGpsWarningThresholdValue() {
        return gpsWarningThresholdValue;
    }

    /**
     * @return time window expressed in seconds
     * and used to track phone usage activity
     */
    public int getPhoneUsageTimeWindow() {
        return phoneUsageTimeWindow;
    }

    /**
     * @return time window expressed in seconds
     * and used to track phone movement
     */
    public int getPhoneMovementTimeWindow() {
        return phoneMovementTimeWindow;
    }

    /**
     * @return minSpeedWindow: time window expressed in seconds.
     */
    public int getMinSpeedWindow() {
        return minSpeedWindow;
    }
}
