/*
 * Shares one location feed among any number of listeners and pairs each new fix with the previous
 * one. The first registration clears the remembered fix and starts a source: the mock provider
 * when MockLocationSettings enables it, otherwise the default sensor provider, directly or through
 * LocationBroadcastReceiver. The last unregistration stops the same source. Every fix reaches
 * pushLocationUpdateInternal, which wraps it in a LocationChange with lastLocation and delivers it
 * to a snapshot of the listeners.
 */
package com.selrator.coreEngine.sensors;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.common.ErrorReporter;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.beans.DEMError;
import com.selrator.coreEngine.constants.CoreConstants;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;
import com.selrator.coreEngine.driving.PermissionHelper;
import com.selrator.coreEngine.location.LocationChange;
import com.selrator.coreEngine.mock.MockLocationProvider;
import com.selrator.coreEngine.mock.MockLocationSettings;
import com.selrator.sensor.BroadcastSensorProvider;
import com.selrator.sensor.beans.SensorError;
import com.selrator.sensor.listener.ISensorListener;
import com.selrator.sensor.listener.ISensorProvider;
import com.selrator.sensor.receiver.SensorReceiverBase;

import java.util.ArrayList;
import java.util.List;

public class LocationDataManager {


    /**
     * Package-prefixed action names that startLocationFetch and stopLocationFetch send to
     * LocationBroadcastReceiver.
     */
    private final static String startAction = EngineUtils.getPackagePrefix() + ".location.START_LOCATION";
    private final static String stopAction = EngineUtils.getPackagePrefix() + ".location.STOP_LOCATION";

    private static volatile LocationDataManager instance = null;
    private final Context context;
    /**
     * Changed only while holding this object's lock.
     */
    private List<LocationUpdateListener> listeners = new ArrayList<>();
    /**
     * The fix delivered before the current one. It is null after the first registration and after
     * the last unregistration, so the first LocationChange of each session has no previous fix.
     */
    private Location lastLocation;
    /**
     * Non-null only between startMockLocationFetch and stopMockLocationFetch.
     */
    private MockLocationProvider mockProvider;

    /**
     * One shared listener serves both the default provider and the mock provider, so both feed the
     * same pushLocationUpdateInternal path.
     */
    private ISensorListener<Location> sensorListener = new ISensorListener<Location>() {
        @Override
        public void onError(SensorError sensorError) {
            Logger.log("LD_MGR", "onSensorError", String.valueOf(sensorError.getCode()));
            // String.valueOf turns a missing description into the text "null" rather than a null
            // reference.
            ErrorReporter.getInstance().reportError(new DEMError(sensorError.getDomain(), sensorError.getCode(), String.valueOf(sensorError.getUserInfo().get("LocalizedDescription"))));
        }

        @Override
        public void onResult(Location location) {
            pushLocationUpdateInternal(location);

        }

    };

    private LocationDataManager(Context context) {

        this.context = context;
    }

    public static LocationDataManager getInstance(Context context) {

        if (instance == null) {
            synchronized (LocationDataManager.class) {
                if (instance == null) {
                    instance = new LocationDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The broadcast route applies only when BROADCAST is requested and the default provider is a
     * BroadcastSensorProvider; otherwise sensorListener is registered directly with the provider.
     * With no default provider nothing is requested, but listeners stay registered.
     */
    private void startLocationFetch(SensorListenerType sensorListenerType) {
        Logger.log(CoreConstants.logPrefix + "LD_MGR", "startLocationFetch", "sensorListenerType : " + sensorListenerType.name());

        ISensorProvider sensorProvider = SensorProviderManager.getInstance(context).getDefaultProvider();
        if (sensorProvider != null) {
            boolean isBroadcastProvider = sensorProvider instanceof BroadcastSensorProvider;
            Logger.log(CoreConstants.logPrefix + "LD_MGR", "startLocationFetch", "Default sensor Provider " + isBroadcastProvider);
            if (SensorListenerType.BROADCAST.equals(sensorListenerType) && isBroadcastProvider) {
                context.sendBroadcast(new Intent(context, LocationBroadcastReceiver.class).setAction(startAction));
            } else {
                Logger.log(CoreConstants.logPrefix + "LD_MGR", "startLocationFetch", "Using External Sensor Provider");
                sensorProvider.requestLocationUpdates(sensorListener, 1000L, 0.0F);
            }
        } else {
            Logger.log("LD_MGR", "startLocationFetch", "Sensor Provider instance is NULL");
        }
    }


    /**
     * Drops the fix and returns false when location permission is declined or no listener is
     * registered; otherwise returns true after delivery. Example: with listeners A and B, fix L2
     * arriving after L1 gives both LocationChange(L2, L1), then lastLocation becomes L2. If a
     * callback unregisters the last listener, the size check after the loop leaves lastLocation
     * null, so the next session does not start from this fix.
     */
    private boolean pushLocationUpdateInternal(Location location) {
        if (PermissionHelper.isLocationPermissionDeclined()) {
            Logger.log(true, "LD_MGR", "pushLocationUpdateInternal", "Not pushing, permission declined");
            return false;
        }
        synchronized (this) {
            if (listeners.size() > 0) {
                LocationChange locationChange = new LocationChange(location, lastLocation);
                List<LocationUpdateListener> snapshot = new ArrayList<>(listeners);
                // Iterating a copy keeps register or unregister calls made in callbacks from
                // disturbing the loop. Checking the live list skips listeners removed during
                // delivery.
                for (int i = 0; i < snapshot.size(); i++) {
                    if (listeners.contains(snapshot.get(i))) {
                        snapshot.get(i).onLocationUpdate(locationChange);
                    }
                }
                if (listeners.size() > 0) {
                    lastLocation = location;
                }
                return true;
            } else {
                Logger.log("LD_MGR", "pushLocationUpdateInternal", "Not pushing, listener size :" + listeners.size());
                return false;
            }
        }

    }

    static String getStopAction() {
        return stopAction;
    }

    private void stopLocationFetch(SensorListenerType sensorListenerType) {
        Logger.log(CoreConstants.logPrefix + "LD_MGR", "stopLocationFetch", "sensorListenerType : " + sensorListenerType.name());

        ISensorProvider sensorProvider = SensorProviderManager.getInstance(context).getDefaultProvider();

        if (sensorProvider != null) {
            if (SensorListenerType.BROADCAST.equals(sensorListenerType) && sensorProvider instanceof BroadcastSensorProvider) {
                context.sendBroadcast(new Intent(context, LocationBroadcastReceiver.class).setAction(stopAction));
            } else {
                sensorProvider.disconnect();
            }
        } else {
            Logger.log("LD_MGR", "stopLocationFetch", "Sensor Provider instance is NULL");
        }
    }

    /**
     * Creates a fresh MockLocationProvider on every start and hands it the shared sensorListener,
     * so mock fixes pass the same permission and listener checks as real ones.
     */
    private void startMockLocationFetch() {

        Logger.log("LD_MGR", "startMockLocationFetch");
        mockProvider = new MockLocationProvider(context);
        mockProvider.start(sensorListener);
    }

    private void stopMockLocationFetch() {
        Logger.log("LD_MGR", "stopMockLocationFetch");
        if (mockProvider != null) {
            mockProvider.stop();
            mockProvider = null;
        }
    }

    /**
     * Starts a source only on the first listener. Clearing lastLocation first means the new
     * session's first LocationChange has no previous fix. The mock setting is read at this moment
     * to pick the source.
     */
    public void registerForLocationUpdates(LocationUpdateListener locationUpdateListener, SensorListenerType sensorListenerType) {
        synchronized (this) {
            listeners.add(locationUpdateListener);
            if (listeners.size() == 1) {
                lastLocation = null;

                if (!MockLocationSettings.getInstance().isMockEnabled()) {
                    startLocationFetch(sensorListenerType);
                } else {
                    startMockLocationFetch();
                }
            }
        }
        Logger.log(true, CoreConstants.logPrefix + "LD_MGR", "registerForLocationUpdates", "Listener Size :" + listeners.size());
    }

    /**
     * The mock setting is read again here, so the stop path follows the setting's current value,
     * not the value used at start. The source stops only when the list becomes empty.
     */
    public void unRegisterFromLocationUpdates(LocationUpdateListener locationUpdateListener, SensorListenerType sensorListenerType) {
        synchronized (this) {
            listeners.remove(locationUpdateListener);
            if (listeners.size() == 0) {

                if (!MockLocationSettings.getInstance().isMockEnabled()) {
                    stopLocationFetch(sensorListenerType);
                } else {
                    stopMockLocationFetch();
                }
                lastLocation = null;
            }
        }
        Logger.log(true, CoreConstants.logPrefix + "LD_MGR", "unRegisterFromLocationUpdates", "Listener Size :" + listeners.size());
    }

    public interface LocationUpdateListener {
        void onLocationUpdate(LocationChange locationChange);

    }

    /**
     * Runs the broadcast route. Start and stop actions turn BroadcastSensorProvider updates on and
     * off with this receiver as the listener, and location extras are pushed into the manager.
     */
    public static class LocationBroadcastReceiver extends SensorReceiverBase {
        private void startLocationUpdates(Context context) {
            Logger.log("LD_MGR", "Start Location Updates");

            BroadcastSensorProvider locationFetcher = BroadcastSensorProvider.getInstance(context);
            locationFetcher.requestLocationUpdates(this, 1000L, 0.0F);
        }

        private void stopLocationUpdates(Context context) {
            Logger.log("LD_MGR", "Stop Location Updates");

            BroadcastSensorProvider locationFetcher = BroadcastSensorProvider.getInstance(context);
            locationFetcher.stopLocationUpdates();
        }

        @Override
        public void onError(SensorError sensorError) {
            ErrorReporter.getInstance().reportError(new DEMError(sensorError.getDomain(), sensorError.getCode(), String.valueOf(sensorError.getUserInfo().get("LocalizedDescription"))));
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Fix intents carry the location under LocationManager.KEY_LOCATION_CHANGED. They
            // return after handling and are never treated as actions.
            if (intent.getExtras() != null && intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
                Location location = (Location) intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
                boolean notified = LocationDataManager.getInstance(context).pushLocationUpdateInternal(location);

                // pushLocationUpdateInternal also returns false when permission is declined. So
                // when getEngineMode2 returns 3, a declined permission also stops updates and
                // starts the engine.
                if (!notified && DEMDrivingEngineManager.getContext() != null) {
                    if (DEMDrivingEngineManager.getInstance().getEngineMode2() == 3) {
                        stopLocationUpdates(context);
                        DEMDrivingEngineManager.getInstance().startEngine();
                    }
                }
                return;
            }
            if (startAction.equals(intent.getAction())) {
                startLocationUpdates(context);
            } else if (LocationDataManager.getStopAction().equals(intent.getAction())) {
                stopLocationUpdates(context);
            }
        }
    }

}
