package com.selrator.coreEngine.driving;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selrator.coreEngine.InternalConfiguration.ConfigurationFetcher;
import com.selrator.coreEngine.InternalConfiguration.EngineConfig;
import com.selrator.coreEngine.InternalConfiguration.EngineConfigStore;
import com.selrator.coreEngine.InternalConfiguration.EventConfig;
import com.selrator.coreEngine.InternalConfiguration.EventConfigStore;
import com.selrator.coreEngine.InternalConfiguration.PhoneHandlingConfig;
import com.selrator.coreEngine.InternalConfiguration.PhoneHandlingConfigStore;
import com.selrator.coreEngine.beans.DEMClientDetails;
import com.selrator.coreEngine.beans.DEMError;
import com.selrator.coreEngine.beans.DEMEventInfo;
import com.selrator.coreEngine.beans.DEMTripInfo;
import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.common.ErrorReporter;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.configuration.ConfigurationLogger;
import com.selrator.coreEngine.configuration.DEMConfiguration;
import com.selrator.coreEngine.constants.DEMConstants;
import com.selrator.coreEngine.data.CredentialManager;
import com.selrator.coreEngine.data.EventStorage;
import com.selrator.coreEngine.data.PreferenceStore;
import com.selrator.coreEngine.expiry.EngineExpiry;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/***************************************************************************************************
 * Class: DrivingEngineManager
 *
 * This is a singleton class that acts as an interface between the client and the core driving
 * modules. It facilitates a client to set core parameters and receive callbacks from the driving
 * engine.
 *
 */

public class DEMDrivingEngineManager {

    /**
     * Stays null until setContext runs with a context whose application context is non-null. It
     * then becomes the package name plus ".rawDataBroadCast", for example
     * "com.example.app.rawDataBroadCast".
     */
    public static String rawDataBroadcastAction;
    private static DEMDrivingEngineManager instance;
    /**
     * Set by setContext and read through getContext. The singleton copies it into appContext2
     * once, at construction, so a later setContext changes getContext() but not the context the
     * existing instance uses.
     */
    private static Context appContext;
    /**
     * A single static DEMClientDetails shared by every caller; ClientDetailsAccess hands out this
     * same object.
     */
    private static DEMClientDetails clientDetails = new DEMClientDetails();
    private final Context appContext2;
    DrivingEngineController engine;
    /**
     * Listens only on the local broadcast bus for "WebServiceFlag". Intents without the
     * "isWebServiceEnabled" extra are ignored rather than treated as false.
     */
    private BroadcastReceiver webServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("isWebServiceEnabled")) {
                try {
                    // The extra's presence was checked above, so the false default only applies
                    // when the extra holds a non-boolean value.
                    boolean webServiceEnable = intent.getBooleanExtra("isWebServiceEnabled", false);
                    EngineUtils.writeToDebugLog("Setting Web Service Enabled: " + webServiceEnable + "\n", context);
                    Logger.log(true, "DEM", "Broadcast Receiver - onReceive", "Setting Web Service Enabled: " + webServiceEnable);
                    EngineUtils.setWebServiceEnabled(context, webServiceEnable);
                } catch (Exception e) {
                    Logger.log(true, "DEM", "mWebServicesReceiver - onReceive", "Exception: " + e.getLocalizedMessage());
                }
            }
        }
    };
    private IDrivingEngineNotificationProvider notificationProvider;

    /**
     * The receiver is registered here at construction. shutdownEngine unregisters it and
     * startEngine registers it again once its start checks have passed.
     */
    private DEMDrivingEngineManager(final Context applicationContext) {
        appContext2 = applicationContext.getApplicationContext();
        engine = new DrivingEngineController(appContext2);
        Logger.log(true, DEMConstants.LOG_TAG_PREFIX + "DEM", "Constructor", "");

        LocalBroadcastManager.getInstance(appContext2).registerReceiver(webServiceReceiver, new IntentFilter("WebServiceFlag"));
    }

    /**
     * Returns the a reference to the instance of this class. This is a singleton class
     *
     * @return a reference to the instance of this class
     */
    public static DEMDrivingEngineManager getInstance() {
        // Created lazily and not synchronized. setContext must have been called first, otherwise
        // this throws IllegalStateException.
        if (instance == null) {
            Logger.log("DEM", "getInstance", "No instance exists : mAppContext : " + appContext);
            if (appContext == null) {
                throw new IllegalStateException("You need to call setContext(applicationContext)" + " first; preferably from Application onCreate() method");
            }
            instance = new DEMDrivingEngineManager(appContext);
        }
        return instance;
    }

    /**
     * A null context is ignored and the previous one is kept.
     */
    public static void setContext(final Context context) {
        if (context == null) {
            return;
        }
        // If getApplicationContext() returns null, the previous context is overwritten with null
        // and rawDataBroadcastAction keeps its old value.
        appContext = context.getApplicationContext();
        if (appContext != null) {
            rawDataBroadcastAction = appContext.getPackageName() + ".rawDataBroadCast";
        } else {
            Logger.log("DEM", "setContext", "mAppContext == null, unable to set rawDataBroadcast");
        }
        Logger.log(true, "DEM", "setContext", "setContext is called");
    }

    /**
     * Returns null before setContext. DEMConfiguration treats null as not initialized and falls
     * back to defaults, and DriveDetectionService stops itself.
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Checks if user has set atleast one of the auth schemes.
     */
    private synchronized boolean checkIdAndToken() {
        // Checked only when web services are enabled. Either full credential set passes: userId,
        // deviceId and scopeToken, or groupId, sensorId and clientId. For example, an empty
        // scopeToken is accepted if groupId, sensorId and clientId are all set. Error 60001 is
        // reported only when both sets are incomplete.
        if (EngineUtils.isWebServiceEnabled(appContext2)) {
            if (TextUtils.isEmpty(clientDetails.getUserId()) || TextUtils.isEmpty(clientDetails.getDeviceId()) || TextUtils.isEmpty(clientDetails.getScopeToken())) {
                if (TextUtils.isEmpty(clientDetails.getGroupId()) || TextUtils.isEmpty(clientDetails.getSensorId()) || TextUtils.isEmpty(clientDetails.getClientId())) {
                    ErrorReporter.getInstance().report(new DEMError("ErrorServiceInfo", 60001, "Driving behaviour credentials are not set"));
                    Logger.log(true, "DEM", "checkIDAndToken", "Driving behaviour credentials not set");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Enables event capture on the driving behavior side based on the given mask.
     *
     * @param mask mask with which we wish to enable event capture.
     */
    public void registerForEventCapture(int mask) {
        engine.setEventCaptureMask(mask);
        Logger.log("DEM", "registerForEventCapture", "registerForEventCapture is called. eventCapturemask is :" + mask);
    }

    /**
     * This method set the listener to be used by the core driving engine.
     * This would enable various callbacks to the client using the SDK.
     *
     * @param listener the listener to be used as EventListener
     */
    public void setEventListener(EventListener listener) {
        // A null listener is ignored, and the previously set listener stays active.
        String message = "";
        if (listener != null) {
            engine.setEventListener(listener);
        } else {
            message = "listener == null";
        }

        Logger.log(true, "DEM", "setEventListener", message);
    }

    /**
     * This method set the listener to be used by the core driving engine for Phone Handling events.
     *
     * @param listener the listener to be used as PhoneHandlingEventListener
     */
    public void setPhoneHandlingEventListener(PhoneHandlingEventListener listener) {
        Logger.log("DEM", "setPhoneHandlingEventListener", "");
        // Unlike setEventListener, a null listener is passed through to the engine.
        engine.setPhoneHandlingEventListener(listener);
    }

    /**
     * To set up the client's reference data as provided by them.
     *
     * @param newData String containing the value to be stored as reference data
     */
    public void setReferenceData(String newData) {
        // Null is ignored. Any other value, even an empty string, replaces the stored access key.
        if (newData != null) {
            try {
                clientDetails.setAccessKey(newData);
                Logger.log("DEM", "setReferenceData", "Saving referenceData to shared prefs");
            } catch (Exception e) {
                Logger.log(true, "DEM", "setReferenceData", "Exception: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * To set values of the configurable parameters in DrivingEngine which in turn affects trip recording.
     * If a trip is currently in progress, the configuration change shall fail, error
     * shall be sent to error listener and configuration shall not be changed. Otherwise, new configuration shall be set.
     *
     * @param configuration proposed configuration to be set in the sdk.
     * @return true: if configuration is set, false: on failure.
     */
    public boolean setConfiguration(DEMConfiguration configuration) {
        Logger.log(true, "DEM", "setConfiguration", "setConfiguration is called.");
        // Uses the context captured at construction, not the current static one.
        return DEMConfiguration.setConfiguration(appContext2, configuration);
    }

    /**
     * This method is used to set client ids to be used by the driving engine.
     *
     * @param clientId the client Id
     * @param groupId  the groupId
     * @param sensorId the sensorId
     * @return true if the sent ids are not null or empty, and the values have been stored. Returns false otherwise.
     */
    public boolean setArityCredentials(String clientId, String groupId, String sensorId) {
        boolean returnValue = false;
        try {
            // All three values must be non-empty; otherwise nothing is stored and false is
            // returned.
            if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(sensorId)) {
                clientDetails.setClientId(clientId);
                clientDetails.setGroupId(groupId);
                clientDetails.setSensorId(sensorId);
                Logger.log("DEM", "setArityCredentials", clientDetails.getAsString());
                EngineUtils.writeToDebugLog("ARITY Credentials :" + clientDetails.getAsString(), appContext2);
                CredentialManager.update(appContext2, PreferenceStore.getStoredCredentials(appContext2));
                returnValue = true;
            }
        } catch (Exception e) {
            // If the exception comes after some setters have run, those values stay set while
            // false is returned.
            Logger.log("DEM", "setArityCredentials", "Exception: " + e.getLocalizedMessage());
        }
        return returnValue;
    }

    /**
     * Enables event capture on the phone handling side based on the given mask.
     *
     * @param mask mask with which we wish to enable event capture
     */
    public void registerForPhoneHandlingEvents(int mask) {
        Logger.log(true, "DEM", "registerForPhoneHandlingEvents",
                "registerForPhoneHandlingEvents is called. phoneEventMask is :" + mask);
        engine.setPhoneHandlingEventMask(mask);
    }

    /**
     * Sets customer id, app Id and app version. When any of them changes, the stored
     * internal configurations are reset.
     *
     * @param newCustomerId a new customer id to set in the sdk
     * @param newAppId      a new appId to set in the sdk
     * @param newAppVersion a new appVersion to set in the sdk
     */
    public void setCustomerAppInfo(String newCustomerId, String newAppId, String newAppVersion) {
        if (TextUtils.isEmpty(newCustomerId) || TextUtils.isEmpty(newAppId) || TextUtils.isEmpty(newAppVersion)) {
            Logger.log("DEM", "setCustomerAppInfo",
                    "Returning.Values null or empty.CustomerId : " + newCustomerId + "AppId : " + newAppId + "AppVersion : " + newAppVersion);
        } else {
            // The comparison ignores case, so changing only the case of a value ("ABC" to "abc")
            // keeps the stored configs. Any real change resets all three internal configs to
            // defaults and sets their fetch times to 0.
            if (!newCustomerId.equalsIgnoreCase(clientDetails.getPlainToken())
                    || !newAppId.equalsIgnoreCase(clientDetails.getPlainSecret()) ||
                    !newAppVersion.equalsIgnoreCase(clientDetails.getPlainKey())) {

                clientDetails.setIdentifiers(newCustomerId, newAppId, newAppVersion);
                EngineUtils.writeToDebugLog("Setting customerId as " + newCustomerId + ", appId as " + newAppId + " and appVersion as " + newAppVersion + "\n", appContext2);
                Logger.log("DEM", "setCustomerAppInfo",
                        "Setting customerId as " + newCustomerId + ", appId as " + newAppId + " and appVersion as " + newAppVersion);
                EngineConfigStore.save(appContext2, new EngineConfig());
                EventConfigStore.save(appContext2, new EventConfig());
                PhoneHandlingConfigStore.save(appContext2, new PhoneHandlingConfig());
                PreferenceStore.setEngineConfigFetchTime(appContext2, 0L);
                PreferenceStore.setEventConfigFetchTime(appContext2, 0L);
                PreferenceStore.setPhoneHandlingConfigFetchTime(appContext2, 0L);
            }
        }
    }

    /**
     * Starts the engine and enables background service.
     */
    public void startEngine() {
        try {
            // This is the first gate. When the engine cannot start it is shut down, except in
            // engine mode 3, where it is left as it is.
            if (!EngineUtils.canStartEngine(appContext2, true)) {
                if (getInstance().getEngineMode() != 3) {
                    shutdownEngine();
                }
                return;
            }

            // An inactive engine only triggers a configuration fetch and returns without starting.
            if (!PreferenceStore.isEngineActive(appContext2)) {
                Logger.log(true, DEMConstants.LOG_TAG_PREFIX + "DEM", "startEngine", "Engine is Inactive!!! : Current locale :" + PreferenceStore.getEngineLocale(appContext2));
                EngineUtils.writeToDebugLog("Cannot start engine as engine is disabled as : activeState : locale " + PreferenceStore.isEngineActive(appContext2) + "," + PreferenceStore.getEngineLocale(appContext2) + "\n", appContext2);
                ConfigurationFetcher fC = new ConfigurationFetcher(appContext2);
                fC.fetchConfiguration(false, 1);
                return;
            }

            // Expiry is checked before update, and update runs only while the engine has not
            // expired.
            if (EngineExpiry.isExpired()) {
                Logger.log(true, "DEM", "startEngine", "Engine has expired, returning");
                return;
            } else {
                EngineExpiry.update();
            }

            Logger.log(true, DEMConstants.LOG_TAG_PREFIX + "DEM", "startEngine", "Engine is Active!!!");
            if (!checkIdAndToken()) {
                return;
            }

            // Disabled notifications only produce warning 11004; startup continues.
            if (EngineUtils.areNotificationsDisabled(appContext2)) {
                EngineUtils.writeToDebugLog("Cannot start engine, as notifications are disabled. \n", appContext2);
                ErrorReporter.getInstance().report(new DEMError("NotificationDisabled", 11004, "Warning: Notifications are disabled. As a result, foreground services may be affected. Trip Detection and Recording\u00a0may become inconsistent unless enabled again."));
            }

            // Any Play Services status other than SUCCESS stops startup with error 10007, which
            // carries the status text.
            if (EngineUtils.getGooglePlayServicesStatus(appContext2) != ConnectionResult.SUCCESS) {
                GoogleApiAvailability mGoogleApiAvailability = GoogleApiAvailability.getInstance();
                String googlePlayStatus = mGoogleApiAvailability.getErrorString(EngineUtils.getGooglePlayServicesStatus(appContext2));
                ConnectionResult connectionResult = new ConnectionResult(EngineUtils.getGooglePlayServicesStatus(appContext2));
                Logger.log(true, "DEM", "startEngine", "Unable to connect to Google-Play-Services");
                DEMError error = new DEMError("ErrorGooglePlayServicesFailure",
                        10007, "Unable to connect to Google-Play-Services");
                error.addAdditionalInfo("GooglePlayServiceConnectionFailed", googlePlayStatus + " " + connectionResult.toString());
                ErrorReporter.getInstance().report(error);
                return;
            }

            // The shutdown flag is cleared only after every gate above has passed; an earlier
            // return leaves it as it was.
            PreferenceStore.setEngineShutdown(appContext2, false);
            LocalBroadcastManager.getInstance(appContext2).unregisterReceiver(webServiceReceiver);
            LocalBroadcastManager.getInstance(appContext2).registerReceiver(webServiceReceiver, new IntentFilter("WebServiceFlag"));

            // Call to fetch configuration done by the SDK.
            if (!PreferenceStore.hasFetchedConfiguration(appContext2) || EngineUtils.isConfigurationFetchRequired(appContext2)) {
                Logger.log(true, "DEM", "startEngine", "Calling fetchConfiguration (InternalConfig)");
                ConfigurationFetcher drivingDataManager = new ConfigurationFetcher(appContext2);
                drivingDataManager.fetchConfiguration(false, 1);
            }

            EngineUtils.migrateEngineFiles(appContext2);

            EngineUtils.prepareConfigFile(appContext2);

            // Returning here, or at the permission check below, leaves the shutdown flag already
            // cleared.
            if (EngineUtils.hasInadequateSpaceInExtStorage()) {
                // Client Error: Inadequate Space error
                Logger.log(true, "DEM", "startEngine", "hasInadequateSpaceInExtStorage > Returning - out of memory");
                EngineUtils.writeToDebugLog("Inadequate Storage Space in device. Cannot start Engine \n", appContext2);
                EngineErrorHelper.reportInadequateStorage();
                return;
            }

            engine.start();

            EventStorage.configure(appContext2, EngineUtils.getEventStorageDirectory(appContext2), false);

            // engine.start() has already run, so a permission error returns with the engine
            // started and only reports the error. If getPermissionError() returns null, startup
            // carries on.
            if (EngineErrorHelper.hasPermissionError(false)) {
                Logger.log(true, "DEM", "startEngine", "Permission error");
                DEMError permissionError = EngineErrorHelper.getPermissionError();
                if (permissionError != null) {
                    ErrorReporter.getInstance().report(permissionError);
                    return;
                }
            } else {
                Logger.log("DEM", "startEngine", "Permission already given");
            }

            if (ClientDetailsAccess.getClientDetails() != null) {
                EngineUtils.writeToDebugLog(ClientDetailsAccess.getClientDetails().getAsString() + "\n\n", appContext2);
            }
            EngineUtils.writeToDebugLog("Configuration on Engine Start: " + "\n" + ConfigurationLogger.getConfigurationString(null), appContext2);

            // Mode 2 is reported as error 10005, but the engine stays started.
            if (this.getEngineMode() == 2) {
                Logger.log(true, "DEM", "startEngine", "getEngineMode() == DEMEngineMode.ENGINE_MODE_SUSPENDED, throwing DEMError: 10005");
                ErrorReporter.getInstance().report(new DEMError("ErrorTripStart", 10005, "Cannot start the trip, Engine is in suspension mode"));
            }
            Logger.log(true, "DEM", "startEngine", "method execution complete");
        } catch (Exception e) {
            Logger.log(true, "DEM", "startEngine", "Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * Shuts down the engine and main service.
     */
    public void shutdownEngine() {
        try {
            Logger.log(true, "DEM", "shutdownEngine", "shutdownEngine is called");
            EngineUtils.writeToDebugLog("Engine Shut Down ! \n", appContext2);
            // Set first, so the flag reads true even if a later step throws.
            PreferenceStore.setEngineShutdown(appContext2, true);
            if (engine != null) {
                // 16: snooze objection
                if (engine.hasObjection(16)) {
                    engine.clearObjection(16);
                    engine.updateEngineMode();
                    Logger.log("DEM", "shutdownEngine", "SNOOZE_OBJECTION cleared!!");
                }
            }
            LocalBroadcastManager.getInstance(appContext2).unregisterReceiver(webServiceReceiver);

            PreferenceStore.setEngineRunning(appContext2, false);
            engine.stop();
            Logger.log(true, "DEM", "shutdownEngine", "DrivingEngineService stopped!!");
        } catch (Exception e) {
            Logger.log(true, "DEM", "shutdownEngine", "Exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * Manually stops the recording of the current trip.
     */

    public void stopTripRecording() {
        try {
            Logger.log(true, "DEM", "stopTripRecording", "stopTripRecording has been called ");
            engine.stopTripRecording();
        } catch (Exception e) {
            Logger.log(true, "DEM", "stopTripRecording", "Exception: " + e.getLocalizedMessage());
        }
    }

    /***
     *
     * This method returns the current engine mode.
     *
     * @return an integer identifying the current engine mode
     */
    public int getEngineMode() {
        // The mode is read twice, so the logged value and the returned value come from separate
        // calls.
        Logger.log(true, "DEM", "getEngineMode", "Engine mode: " + engine.getEngineMode());
        return this.engine.getEngineMode();
    }

    /**
     * May return null; DriveDetectionService then builds its own notification.
     */
    IDrivingEngineNotificationProvider getNotificationProvider() {
        return notificationProvider;
    }


    /**
     * When getDriveDetectionNotification returns null, DriveDetectionService falls back to a
     * built-in notification.
     */
    public interface IDrivingEngineNotificationProvider {
        Notification getTripRecordingNotification();

        Notification getDriveDetectionNotification();
    }

    /**
     * interface to receive callbacks from the driving engine
     */
    public interface EventListener {
        /**
         * Provides the last trip information.
         *
         * @param info Returns DEMTripInfo value of last trip.
         */
        void onLastTripInfo(DEMTripInfo info);

        /**
         * This callback to client indicates that a trip has started.
         *
         * @param info The trip information value for the trip being started.
         */
        void onTripStarted(DEMTripInfo info);

        /**
         * This callback to client indicates that a trip recording has stopped.
         *
         * @param info The trip information value for the trip that ended.
         */
        void onTripStopped(DEMTripInfo info);

        /**
         * This callback is to notify the client about braking event.
         *
         * @param eventInfo value containing relevant information captured by the engine
         */
        void onBrakingEvent(DEMEventInfo eventInfo);

        /**
         * This notification is to notify the client about acceleration event.
         *
         * @param eventInfo value containing relevant information captured by the engine
         */
        void onAccelerationEvent(DEMEventInfo eventInfo);

        void onMessage(String message);

        /**
         * Notifies the client about any error encountered by the core driving engine.
         *
         * @param error any error encountered by the sdk
         */
        void onError(DEMError error);

        /**
         * Notifies information about a trip.
         *
         * @param tripInfo         the trip information
         * @param isDeviceInMotion whether the device is in motion
         */
        void onTripInfoUpdated(DEMTripInfo tripInfo, boolean isDeviceInMotion);

        /**
         * Callback intended for getting unique UPID for customer
         *
         * @return String containing the unique UPID
         */
        String getUpid();


        /**
         * Notifies about a weak GPS signal.
         *
         * @param demEventInfo event sent to customer.
         */
        void onGpsSignalLost(DEMEventInfo demEventInfo);

        /**
         * Notifies about resumption of GPS signals.
         *
         * @param demEventInfo event sent to customer.
         */
        void onGpsSignalResumed(DEMEventInfo demEventInfo);

        /**
         * Notifies about a stationary event.
         *
         * @param demEventInfo event sent to customer.
         */
        void onStationaryEvent(DEMEventInfo demEventInfo);

        String getCustomData();

        void onEngineStopped();

        void onErrorCodeReceived(int errorCode);
    }

    public interface PhoneHandlingEventListener {

        void onPhoneUsageStarted(DEMEventInfo eventInfo);

        void onPhoneUsageEnded(DEMEventInfo eventInfo);

        void onPhoneMovementStarted(DEMEventInfo eventInfo);

        void onPhoneMovementEnded(DEMEventInfo eventInfo);

    }

    /**
     * Returns the shared static object itself, so changes made through it affect the engine's
     * client details.
     */
    public static class ClientDetailsAccess {

        /**
         * Gives access to the client details set in the sdk.
         *
         * @return ClientDetails containing all information.
         */
        public static DEMClientDetails getClientDetails() {
            Logger.log("DEM", "getClientDetails", "method invoked");
            return clientDetails;
        }
    }
}
