/*
 * Gives an app one entry point to a location engine that runs as an Android service, and lets
 * calls through only after the app has authenticated with the client id and API key from its
 * manifest meta-data. getInstance builds the single instance. Setup reads the manifest keys, fills
 * an AuthConfig with app and device details, authenticates and starts the engine service. Each
 * public method checks isAuthenticated, then calls the engine at once if a handle is held, or else
 * queues a PendingCall and binds the service. drainPendingCalls replays that queue once it
 * receives the handle and stores it, and failures reach the caller as the SDK runtime exception
 * through handleException.
 */
package com.draradex.android.sdk.location;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.draradex.android.sdk.DraradexSdkRuntimeException;
import com.draradex.locationengine.apklib.locationEngine.LocationEngine;
import com.draradex.locationengine.apklib.locationEngine.LocationEngineService;
import com.draradex.locationengine.apklib.models.Client;
import com.draradex.locationengine.apklib.models.Status;
import com.draradex.locationengine.authapk.AuthConfig;
import com.draradex.locationengine.authapk.Authenticator;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DraradexLocationProviderApi {

    /**
     * Log tag taken from the fully qualified class name and used by every log line in this class.
     */
    static final String TAG = DraradexLocationProviderApi.class.getName();

    /**
     * Process-wide singleton set by getInstance under the class lock; it stays null if the
     * constructor throws, so the next getInstance call tries setup again.
     */
    static DraradexLocationProviderApi instance;

    /**
     * Assigned only after both manifest keys are found; while null, isAuthenticated returns false
     * and the public methods do nothing.
     */
    Authenticator authenticator;
    /**
     * When false, isAuthenticated skips the authenticator's network-aware check and returns true.
     */
    boolean hasInternetPermission;
    /**
     * Assigned only after authentication passes in the constructor, so a null value here also
     * makes isAuthenticated fail.
     */
    ConnectivityManager connectivityManager;
    Context context; // getApplicationContext()
    /**
     * ServiceConnection passed to bindService; it is created once and reused for each later bind.
     */
    EngineConnection engineConnection;
    /**
     * Engine handle, null until drainPendingCalls stores one; while it is null every public method
     * queues its request instead of calling the engine.
     */
    LocationEngine locationEngine;
    /**
     * FIFO of requests made before the engine handle arrived. The public methods scan and append,
     * and drainPendingCalls replays, all while holding this queue's lock, so no entry can be added
     * between a scan and its append or during a replay.
     */
    Queue pendingCalls = new ConcurrentLinkedQueue();

    /**
     * Private, so only getInstance creates it. Steps run in order: read the keys, build the
     * config, authenticate, note the internet permission and connectivity service, then start the
     * service. A missing key or a failed authentication logs and returns early, which leaves the
     * later fields null.
     */
    private DraradexLocationProviderApi(Context context) {
        super();
        try {
            // Keeping the application context rather than the caller's avoids tying the singleton
            // to an activity's lifetime.
            this.context = context.getApplicationContext();

            PackageManager pm = this.context.getPackageManager();
            String packageName = this.context.getPackageName();
            // Each lookup yields null when the PackageManager is null, so pi, ai and md are all
            // null-checked before use.
            PackageInfo pi = (pm != null) ? pm.getPackageInfo(packageName, 0) : null;
            ApplicationInfo ai = (pm != null) ? pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA) : null;
            Bundle md = (ai != null) ? ai.metaData : null;
            String clientId = (md != null) ? md.getString("com.draradex.android.sdk.CLIENT_ID") : null;
            // A blank value counts as missing: "  " trims to length 0 and stops setup before the
            // API key is read.
            if ((clientId == null) || (clientId.trim().length() == 0)) {
                Log.e(TAG, "Authentication error: meta-data [com.draradex.android.sdk.CLIENT_ID] not set in AndroidManifest.xml");
                return;
            }

            // md is non-null by this point, since a null md would have given a null clientId and
            // returned above.
            String apiKey = (md != null) ? md.getString("com.draradex.android.sdk.API_KEY") : null;
            if ((apiKey == null) || (apiKey.trim().length() == 0)) {
                Log.e(TAG, "Authentication error: meta-data [com.draradex.android.sdk.API_KEY] not set in AndroidManifest.xml");
                return;
            }

            AuthConfig authConfig = new AuthConfig();
            // A value that fails these format checks is not copied, but setup still goes on to
            // authenticate with that field left as AuthConfig set it.
            if (AuthConfig.isValidClientId(clientId)) {
                authConfig.clientId = clientId;
            }
            if (AuthConfig.isValidApiKey(apiKey)) {
                authConfig.apiKey = apiKey;
            }
            authConfig.packageName = packageName;
            // labelRes is 0 when the app label is a plain string rather than a resource, and
            // getString then throws NotFoundException; the catch keeps that from aborting setup.
            try {
                authConfig.appLabel = (ai != null) ? this.context.getString(ai.labelRes) : null;
            } catch (Resources.NotFoundException nfe) {
                // the application label is optional
            }
            authConfig.versionName = (pi != null) ? pi.versionName : null;
            // versionCode is an int, so it is stored as its decimal text, e.g. 12 becomes "12".
            authConfig.versionCode = (pi != null) ? String.valueOf(pi.versionCode) : null;

            // Device identity from Settings and Build goes into the same config that authenticate
            // receives.
            authConfig.androidId = Settings.Secure.getString(this.context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            authConfig.device = Build.DEVICE;
            authConfig.manufacturer = Build.MANUFACTURER;
            authConfig.model = Build.MODEL;
            authConfig.serial = Build.SERIAL;
            authConfig.buildId = Build.ID;
            authConfig.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            authConfig.platform = "ANDROID";
            authConfig.osVersion = Build.VERSION.RELEASE;

            List<String> locationEngineFeatures = Arrays.asList(
                    "Geofence",
                    "Activity Recognition");
            // Clearing before addAll makes the feature list hold exactly these two names, whatever
            // AuthConfig starts with.
            authConfig.features.clear();
            authConfig.features.addAll(locationEngineFeatures);

            authConfig.sdkVersion = "1.0.0.0";

            // getDir creates the private "auth" directory if it is absent; its absolute path goes
            // to the Authenticator constructor.
            File file = this.context.getDir("auth", Context.MODE_PRIVATE);
            authenticator = new Authenticator(file.getAbsolutePath());
            // A false result stops setup here with authenticator set but connectivityManager still
            // null, so isAuthenticated still returns false.
            if (!authenticator.authenticate(authConfig)) {
                Log.e(TAG, "Authentication error: invalid clientId and/or apiKey");
                return;
            }

            // The result decides whether isAuthenticated asks the authenticator, passing it the
            // current network state.
            int r = this.context.checkCallingOrSelfPermission("android.permission.INTERNET");
            hasInternetPermission = (r == PackageManager.PERMISSION_GRANTED);
            connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The service is started here, while binding happens only once a request has to be
            // queued.
            this.context.startService(new Intent(this.context, LocationEngineService.class));
        } catch (Exception e) {
            // handleException always throws, so this exception leaves the constructor and
            // propagates out of getInstance.
            handleException(e);
        }
    }

    /**
     * The context argument matters only on the first successful call; later calls return the
     * existing instance whatever context they pass.
     */
    public static synchronized DraradexLocationProviderApi getInstance(Context context) {
        if (instance == null) {
            instance = new DraradexLocationProviderApi(context);
        }
        return instance;
    }

    /**
     * Replays queued requests in FIFO order, removing each one after it runs, then stores the
     * handle so later public calls go straight to the engine. The method is synchronized and also
     * locks the queue during replay, so public methods cannot append mid-replay. A null handle
     * skips the replay and clears the stored engine.
     */
    synchronized void drainPendingCalls(LocationEngine locationEngine) {
        // Locals snapshot the fields so that the null checks and the later uses see the same
        // values.
        Queue pendingCalls = this.pendingCalls;
        Context context = this.context;

        if (pendingCalls != null && context != null) {
            try {
                if (locationEngine != null) {
                    synchronized (pendingCalls) {
                        // Iterating the queue directly lets iter.remove drop exactly the entry
                        // just replayed.
                        for (Iterator iter = pendingCalls.iterator(); iter.hasNext(); ) {
                            PendingCall pendingCall = (PendingCall) iter.next();

                            // status stays null when a case's required fields are missing, so that
                            // entry is dropped without any engine call.
                            Status status = null;
                            Client client;
                            // Types 4 to 9 match the public methods of the same name. An unknown
                            // type leaves status null and the entry is dropped.
                            switch (pendingCall.type) {
                                case 0: // add geofence
                                    if ((pendingCall.geofenceId != null) && (pendingCall.receiverClass != null)) {
                                        // Each case builds a fresh Client with this app's package
                                        // name, plus the receiver class name where the engine call
                                        // targets a receiver.
                                        client = new Client();
                                        client.packageName = context.getPackageName();
                                        client.className = pendingCall.receiverClass.getName();
                                        status = locationEngine.addGeofence(pendingCall.geofenceId, pendingCall.latitude,
                                                pendingCall.longitude, pendingCall.radius, client);
                                    }
                                    break;
                                case 1: // remove geofence
                                    if (pendingCall.geofenceId != null) {
                                        client = new Client();
                                        client.packageName = context.getPackageName();
                                        status = locationEngine.removeGeofence(pendingCall.geofenceId, client);
                                    }
                                    break;
                                // Type 2 needs no fields, so it always reaches the engine.
                                case 2: // remove all geofences
                                    client = new Client();
                                    client.packageName = context.getPackageName();
                                    status = locationEngine.removeGeofences(client);
                                    break;
                                case 3: // query monitoring geofence
                                    if ((pendingCall.geofenceId != null) && (pendingCall.callback != null)) {
                                        client = new Client();
                                        client.packageName = context.getPackageName();
                                        status = locationEngine.isMonitoringGeofence(pendingCall.geofenceId, client);
                                        // A null status counts as code 0, so the callback fires
                                        // only on an explicit 200. The result is cast to Boolean,
                                        // and any other type throws ClassCastException, which is
                                        // handled by the catch below.
                                        if (((status != null) ? status.code : 0) == 200) {
                                            pendingCall.callback.onMonitoringGeofenceCallback(pendingCall.geofenceId,
                                                    (Boolean) status.result);
                                        }
                                    }
                                    break;
                                case 4:
                                    if (pendingCall.receiverClass != null) {
                                        client = new Client();
                                        client.packageName = context.getPackageName();
                                        client.className = pendingCall.receiverClass.getName();
                                        status = locationEngine.removeEventReceiver(client);
                                    }
                                    break;
                                // Types 5, 7 and 9 carry no receiver and always reach the engine.
                                case 5:
                                    client = new Client();
                                    client.packageName = context.getPackageName();
                                    status = locationEngine.startTracking(client);
                                    break;
                                case 6:
                                    if (pendingCall.receiverClass != null) {
                                        client = new Client();
                                        client.packageName = context.getPackageName();
                                        client.className = pendingCall.receiverClass.getName();
                                        status = locationEngine.removeGeofenceReceiver(client);
                                    }
                                    break;
                                case 7:
                                    client = new Client();
                                    client.packageName = context.getPackageName();
                                    status = locationEngine.stopTracking(client);
                                    break;
                                case 8:
                                    if (pendingCall.receiverClass != null) {
                                        client = new Client();
                                        client.packageName = context.getPackageName();
                                        client.className = pendingCall.receiverClass.getName();
                                        status = locationEngine.removeRecognitionReceiver(client);
                                    }
                                    break;
                                case 9:
                                    client = new Client();
                                    client.packageName = context.getPackageName();
                                    status = locationEngine.stopRecognition(client);
                                    break;
                            }

                            // A 500 throws before iter.remove, so this entry and every later one
                            // stay queued. The handle is not stored either, because the jump to
                            // the catch skips that assignment.
                            if (((status != null) ? status.code : 0) == 500) {
                                throw new DraradexSdkRuntimeException(status.code, status.message);
                            }
                            // Any other status, null included, counts as handled and removes the
                            // entry.
                            iter.remove();
                        }
                    }
                }

                // Reached only when the replay finished without a 500 or any other exception.
                this.locationEngine = locationEngine;
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    /**
     * Removes this app's event receiver of the given class, or queues the request as type 4 until
     * the engine is bound. It returns silently when not authenticated, and a null receiverClass
     * throws the SDK exception with code 500.
     */
    public void removeEventReceiver(Class receiverClass) {
        Context context = this.context;
        Queue pendingCalls = this.pendingCalls;

        if (context != null && pendingCalls != null) {
            try {
                if (isAuthenticated()) {
                    if (receiverClass == null) {
                        throw new DraradexSdkRuntimeException(500,
                                "Missing parameter: receiverClass");
                    }

                    // Read once into a local so the null check and the call use the same handle
                    // even if drainPendingCalls sets it concurrently.
                    LocationEngine locationEngine = this.locationEngine;
                    if (locationEngine != null) {
                        Client client = new Client();
                        client.packageName = context.getPackageName();
                        client.className = receiverClass.getName();
                        Status status = locationEngine.removeEventReceiver(client);
                        // Only code 500 is treated as failure; any other code, or a null status,
                        // returns normally.
                        if (((status != null) ? status.code : 0) == 500) {
                            throw new DraradexSdkRuntimeException(status.code, status.message);
                        }
                    } else {
                        // A type 4 entry already queued for the same class means this request and
                        // its bind were already issued, so neither is repeated.
                        boolean found = false;
                        synchronized (pendingCalls) {
                            for (Iterator iter = pendingCalls.iterator(); iter.hasNext(); ) {
                                PendingCall pendingCall = (PendingCall) iter.next();
                                if (pendingCall.type == 4) {
                                    if (receiverClass.equals(pendingCall.receiverClass)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }

                            if (!found) {
                                PendingCall pendingCall = new PendingCall();
                                pendingCall.type = 4;
                                pendingCall.receiverClass = receiverClass;
                                pendingCalls.add(pendingCall);
                            }
                        }

                        if (!found) {
                            // This runs outside the queue lock, and bindEngineService does nothing
                            // if the handle arrived in the meantime.
                            bindEngineService();
                        }
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    /**
     * Logs the exception and always rethrows it: unchanged if it is already the SDK runtime
     * exception, otherwise wrapped in one. So no catch block in this class swallows a failure.
     */
    void handleException(Exception e) {
        e.printStackTrace();

        Log.e(TAG, e.getMessage(), e);

        throw (e instanceof DraradexSdkRuntimeException) ? (DraradexSdkRuntimeException) e :
                new DraradexSdkRuntimeException(e);
    }

    /**
     * Returns false when setup did not finish, i.e. either field is null. With INTERNET granted it
     * defers to the authenticator, passing whether a network is connected or connecting; without
     * the permission it returns true without asking.
     */
    boolean isAuthenticated() {
        ConnectivityManager connectivityManager = this.connectivityManager;
        Authenticator authenticator = this.authenticator;
        if ((connectivityManager == null) || (authenticator == null)) {
            Log.e(TAG, "Authentication error: authenticator not initialized");
            return false;
        }

        if (hasInternetPermission) {
            // A null NetworkInfo means no active network and is passed on as offline.
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (!authenticator.isAuthenticated((ni != null) && ni.isConnectedOrConnecting())) {
                Log.e(TAG, "Authentication error: invalid clientId and/or apiKey");
                return false;
            }
        }

        return true;
    }

    /**
     * Binds with BIND_AUTO_CREATE only while no handle is held, and always with the same
     * connection object.
     */
    void bindEngineService() {
        Context context = this.context;
        if ((context != null) && (locationEngine == null)) {
            if (engineConnection == null) {
                engineConnection = new EngineConnection(this);
            }
            context.bindService(new Intent(context, LocationEngineService.class), engineConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Same flow as removeEventReceiver, but for the geofence receiver, queued as type 6 and
     * deduplicated per class.
     */
    public void removeGeofenceReceiver(Class receiverClass) {
        Context context = this.context;
        Queue pendingCalls = this.pendingCalls;

        if (context != null && pendingCalls != null) {
            try {
                if (isAuthenticated()) {
                    if (receiverClass == null) {
                        throw new DraradexSdkRuntimeException(500,
                                "Missing parameter: receiverClass");
                    }

                    LocationEngine locationEngine = this.locationEngine;
                    if (locationEngine != null) {
                        Client client = new Client();
                        client.packageName = context.getPackageName();
                        client.className = receiverClass.getName();
                        Status status = locationEngine.removeGeofenceReceiver(client);
                        if (((status != null) ? status.code : 0) == 500) {
                            throw new DraradexSdkRuntimeException(status.code, status.message);
                        }
                    } else {
                        boolean found = false;
                        synchronized (pendingCalls) {
                            for (Iterator iter = pendingCalls.iterator(); iter.hasNext(); ) {
                                PendingCall pendingCall = (PendingCall) iter.next();
                                if (pendingCall.type == 6) {
                                    if (receiverClass.equals(pendingCall.receiverClass)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }

                            if (!found) {
                                PendingCall pendingCall = new PendingCall();
                                pendingCall.type = 6;
                                pendingCall.receiverClass = receiverClass;
                                pendingCalls.add(pendingCall);
                            }
                        }

                        if (!found) {
                            bindEngineService();
                        }
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    /**
     * No receiver argument, so a start entry (type 5) is queued unless the latest pending start or
     * stop entry is already a start.
     */
    public void startTracking() {
        Context context = this.context;
        Queue pendingCalls = this.pendingCalls;

        if (context != null && pendingCalls != null) {
            try {
                if (isAuthenticated()) {
                    LocationEngine locationEngine = this.locationEngine;
                    // With a handle the call goes straight to the engine and nothing is queued.
                    if (locationEngine != null) {
                        Client client = new Client();
                        client.packageName = context.getPackageName();
                        Status status = locationEngine.startTracking(client);
                        if (((status != null) ? status.code : 0) == 500) {
                            throw new DraradexSdkRuntimeException(status.code, status.message);
                        }
                    } else {
                        // The scan keeps the type of the last start or stop entry. For a queue of
                        // [5, 7], found ends false and a 5 is appended; for [7, 5] it ends true
                        // and nothing is added, so the replay ends in the state last requested.
                        boolean found = false;
                        synchronized (pendingCalls) {
                            for (Iterator iter = pendingCalls.iterator(); iter.hasNext(); ) {
                                PendingCall pendingCall = (PendingCall) iter.next();
                                if (pendingCall.type == 5) {
                                    found = true;
                                } else if (pendingCall.type == 7) {
                                    found = false;
                                }
                            }

                            if (!found) {
                                PendingCall pendingCall = new PendingCall();
                                pendingCall.type = 5;
                                pendingCalls.add(pendingCall);
                            }
                        }

                        if (!found) {
                            bindEngineService();
                        }
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    /**
     * Same flow as removeEventReceiver, for the recognition receiver, queued as type 8 and
     * deduplicated per class.
     */
    public void removeRecognitionReceiver(Class receiverClass) {
        Context context = this.context;
        Queue pendingCalls = this.pendingCalls;

        if (context != null && pendingCalls != null) {
            try {
                if (isAuthenticated()) {
                    if (receiverClass == null) {
                        throw new DraradexSdkRuntimeException(500,
                                "Missing parameter: receiverClass");
                    }

                    LocationEngine locationEngine = this.locationEngine;
                    if (locationEngine != null) {
                        Client client = new Client();
                        client.packageName = context.getPackageName();
                        client.className = receiverClass.getName();
                        Status status = locationEngine.removeRecognitionReceiver(client);
                        if (((status != null) ? status.code : 0) == 500) {
                            throw new DraradexSdkRuntimeException(status.code, status.message);
                        }
                    } else {
                        boolean found = false;
                        synchronized (pendingCalls) {
                            for (Iterator iter = pendingCalls.iterator(); iter.hasNext(); ) {
                                PendingCall pendingCall = (PendingCall) iter.next();
                                if (pendingCall.type == 8) {
                                    if (receiverClass.equals(pendingCall.receiverClass)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }

                            if (!found) {
                                PendingCall pendingCall = new PendingCall();
                                pendingCall.type = 8;
                                pendingCall.receiverClass = receiverClass;
                                pendingCalls.add(pendingCall);
                            }
                        }

                        if (!found) {
                            bindEngineService();
                        }
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    /**
     * A stop entry (type 7) is queued unless the latest pending start or stop entry is already a
     * stop.
     */
    public void stopTracking() {
        Context context = this.context;
        Queue pendingCalls = this.pendingCalls;

        if (context != null && pendingCalls != null) {
            try {
                if (isAuthenticated()) {
                    LocationEngine locationEngine = this.locationEngine;
                    if (locationEngine != null) {
                        Client client = new Client();
                        client.packageName = context.getPackageName();
                        Status status = locationEngine.stopTracking(client);
                        if (((status != null) ? status.code : 0) == 500) {
                            throw new DraradexSdkRuntimeException(status.code, status.message);
                        }
                    } else {
                        // Mirror of the startTracking scan: for [5], found stays false and a 7 is
                        // appended; for [5, 7] the trailing 7 already wins and nothing is added.
                        boolean found = false;
                        synchronized (pendingCalls) {
                            for (Iterator iter = pendingCalls.iterator(); iter.hasNext(); ) {
                                PendingCall pendingCall = (PendingCall) iter.next();
                                if (pendingCall.type == 7) {
                                    found = true;
                                } else if (pendingCall.type == 5) {
                                    found = false;
                                }
                            }

                            if (!found) {
                                PendingCall pendingCall = new PendingCall();
                                pendingCall.type = 7;
                                pendingCalls.add(pendingCall);
                            }
                        }

                        if (!found) {
                            bindEngineService();
                        }
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

    /**
     * Stops recognition through the engine, or queues a single type 9 request until the engine is
     * bound.
     */
    public void stopRecognition() {
        Context context = this.context;
        Queue pendingCalls = this.pendingCalls;

        if (context != null && pendingCalls != null) {
            try {
                if (isAuthenticated()) {
                    LocationEngine locationEngine = this.locationEngine;
                    if (locationEngine != null) {
                        Client client = new Client();
                        client.packageName = context.getPackageName();
                        Status status = locationEngine.stopRecognition(client);
                        if (((status != null) ? status.code : 0) == 500) {
                            throw new DraradexSdkRuntimeException(status.code, status.message);
                        }
                    } else {
                        boolean found = false;
                        synchronized (pendingCalls) {
                            for (Iterator iter = pendingCalls.iterator(); iter.hasNext(); ) {
                                PendingCall pendingCall = (PendingCall) iter.next();
                                // Any queued type 9, wherever it sits, counts as a duplicate;
                                // unlike the tracking scans, no other entry type is checked.
                                if (pendingCall.type == 9) {
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                PendingCall pendingCall = new PendingCall();
                                pendingCall.type = 9;
                                pendingCalls.add(pendingCall);
                            }
                        }

                        if (!found) {
                            bindEngineService();
                        }
                    }
                }
            } catch (Exception e) {
                handleException(e);
            }
        }
    }

}
