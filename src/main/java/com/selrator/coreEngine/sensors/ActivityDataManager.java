/*
 * Shares one activity-recognition feed among any number of listeners. The first registered
 * listener starts fetching, and removing the last one stops it. Results reach notifyListeners
 * through ActivitySensorListener when the default provider is used directly. When a
 * BroadcastSensorProvider is the default and the BROADCAST type is requested, they arrive through
 * ActivityBroadcastReceiver instead. That receiver also handles the start and stop action
 * broadcasts sent by this manager.
 */
package com.selrator.coreEngine.sensors;

import android.content.Context;
import android.content.Intent;

import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.common.ErrorReporter;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.beans.DEMError;
import com.selrator.coreEngine.constants.CoreConstants;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;
import com.selrator.sensor.BroadcastSensorProvider;
import com.selrator.sensor.beans.SensorError;
import com.selrator.sensor.listener.ISensorListener;
import com.selrator.sensor.listener.ISensorProvider;
import com.selrator.sensor.receiver.SensorReceiverBase;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;
import java.util.List;

public class ActivityDataManager {


    /**
     * Both actions carry the package prefix so the receiver can match the broadcasts that
     * startActivityFetch and stopActivityFetch send to it.
     */
    private final static String startAction = EngineUtils.getPackagePrefix() + ".activitydetection.START_ACTIVITY_RECOGNITION";
    private final static String stopAction = EngineUtils.getPackagePrefix() + ".activitydetection.STOP_ACTIVITY_RECOGNITION";
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile ActivityDataManager instance = null;
    private final List<ActivityRecognitionListener> listeners;
    /**
     * Only the context passed to the first getInstance call is kept; contexts passed to later
     * calls are ignored.
     */
    private Context context;


    public interface ActivityRecognitionListener {
        void onActivityRecognized(ActivityRecognitionResult activityResult);

    }

    private ActivityDataManager(Context context) {

        this.context = context;
        listeners = new ArrayList<>();
    }

    public static ActivityDataManager getInstance(Context context) {

        if (instance == null) {
            synchronized (ActivityDataManager.class) {
                if (instance == null) {
                    instance = new ActivityDataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts by broadcast to ActivityBroadcastReceiver when BROADCAST is requested and the default
     * provider is a BroadcastSensorProvider. Otherwise it makes a direct request to the provider
     * with a new ActivitySensorListener. With no default provider nothing starts, but the listener
     * stays registered.
     */
    private void startActivityFetch(SensorListenerType sensorListenerType) {
        Logger.log(true, "AD_MGR", "startActivityFetch", "sensorListenerType : " + sensorListenerType.name());

        ISensorProvider sensorProvider = SensorProviderManager.getInstance(context).getDefaultProvider();
        if (sensorProvider != null) {
            boolean isBroadcastProvider = sensorProvider instanceof BroadcastSensorProvider;
            Logger.log(true, "AD_MGR", "startActivityFetch", "Default sensor Provider " + isBroadcastProvider);

            if (SensorListenerType.BROADCAST.equals(sensorListenerType) && isBroadcastProvider) {
                context.sendBroadcast(new Intent(context, ActivityBroadcastReceiver.class).setAction(startAction));
            } else {
                sensorProvider.requestSensorUpdates(new ActivitySensorListener(), CoreConstants.SensorSettings.sensorType);
            }
        } else {
            Logger.log(true, "AD_MGR", "startActivityFetch", "Sensor Provider instance is NULL !!");
        }
    }

    /**
     * Returns true when at least one listener was registered on entry and false otherwise; the
     * receiver uses false to decide whether to hand over to the engine. Listeners are called from
     * a copy while the lock is held. Each one is checked against the live list first, so a
     * listener removed during the loop is skipped.
     */
    private boolean notifyListeners(ActivityRecognitionResult activityResult) {
        synchronized (this) {
            int size = listeners.size();
            if (size > 0) {
                for (ActivityRecognitionListener listener : new ArrayList<>(listeners)) {
                    if (listeners.contains(listener)) {
                        listener.onActivityRecognized(activityResult);
                    }
                }
                return true;
            } else return false;
        }
    }

    static String getStopAction() {
        return stopAction;
    }

    /**
     * Mirrors startActivityFetch. Outside the broadcast case it calls disconnect on the default
     * provider.
     */
    private void stopActivityFetch(SensorListenerType sensorListenerType) {
        Logger.log(true, "AD_MGR", "stopActivityFetch", "sensorListenerType : " + sensorListenerType.name());

        ISensorProvider sensorProvider = SensorProviderManager.getInstance(context).getDefaultProvider();

        if (sensorProvider != null) {
            if (SensorListenerType.BROADCAST.equals(sensorListenerType) && sensorProvider instanceof BroadcastSensorProvider) {
                context.sendBroadcast(new Intent(context, ActivityBroadcastReceiver.class).setAction(stopAction));
            } else {
                sensorProvider.disconnect();
            }
        } else {
            Logger.log(true, "AD_MGR", "stopActivityFetch", "Sensor Provider instance is NULL !!");
        }
    }

    /**
     * The fetch starts only when the count goes from zero to one listener. Adding the same
     * listener twice stores it twice and does not start a second fetch. The type passed by later
     * registrations is ignored.
     */
    public void registerForActivityUpdates(ActivityRecognitionListener recognitionListener, SensorListenerType sensorListenerType) {
        synchronized (this) {
            listeners.add(recognitionListener);
            if (listeners.size() == 1) {
                startActivityFetch(sensorListenerType);
            }
        }
        Logger.log(true, "AD_MGR", "registerForActivityUpdates", "Listener size : " + listeners.size());
    }

    /**
     * Fetching stops only when the list becomes empty, using the type given in this call. Removing
     * an unregistered listener leaves the size unchanged, so if the list was already empty
     * stopActivityFetch runs again.
     */
    public void unregisterFromActivityUpdates(ActivityRecognitionListener recognitionListener, SensorListenerType sensorListenerType) {
        synchronized (this) {
            listeners.remove(recognitionListener);
            if (listeners.size() == 0) {
                stopActivityFetch(sensorListenerType);
            }
        }
        Logger.log(true, "AD_MGR", "unregisterFromActivityUpdates", "Listener size : " + listeners.size());
    }


    private class ActivitySensorListener implements ISensorListener<ActivityRecognitionResult> {

        @Override
        public void onError(SensorError sensorError) {
            Logger.log(true, "AD_MGR", "onSensorError", String.valueOf(sensorError.getCode()));
            // The description is cast straight from the user info map, so a missing key reports a
            // null message.
            ErrorReporter.getInstance().reportError(new DEMError(sensorError.getDomain(), sensorError.getCode(), (String) sensorError.getUserInfo().get("LocalizedDescription")));
        }


        @Override
        public void onResult(ActivityRecognitionResult arrEst) {
            notifyListeners(arrEst);
        }

    }

    /**
     * Static, so it can be created without a manager instance; it reaches the manager through
     * getInstance with the context it receives.
     */
    public static class ActivityBroadcastReceiver extends SensorReceiverBase {
        private final String tag = "AB_RCVR";

        private void startActivityRecognition(Context context) {
            Logger.log(true, CoreConstants.logPrefix + tag, "Start Activity Recognition", "");

            BroadcastSensorProvider activityFetcher = BroadcastSensorProvider.getInstance(context);
            activityFetcher.requestSensorUpdates(this, CoreConstants.SensorSettings.sensorType);
        }

        private void stopActivityRecognition(Context context) {
            Logger.log(true, CoreConstants.logPrefix + tag, "Stop Activity Recognition", "");

            BroadcastSensorProvider activityFetcher = BroadcastSensorProvider.getInstance(context);
            activityFetcher.stopActivityUpdates();
        }

        @Override
        public void onError(SensorError sensorError) {
            Logger.log(true, CoreConstants.logPrefix + tag, "onError", String.valueOf(sensorError.getCode()));
            ErrorReporter.getInstance().reportError(new DEMError(sensorError.getDomain(), sensorError.getCode(), (String) sensorError.getUserInfo().get("LocalizedDescription")));
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Result intents are checked first and always return here, so an intent carrying a
            // result is never treated as a start or stop action.
            if (ActivityRecognitionResult.hasResult(intent)) {
                boolean notified = ActivityDataManager.getInstance(context).notifyListeners(ActivityRecognitionResult.extractResult(intent));

                // A result that found no listeners means no one is consuming activity updates.
                // When the manager has a context and getEngineMode2 returns 3, recognition is
                // stopped and DEMDrivingEngineManager.startEngine is called.
                if (!notified && DEMDrivingEngineManager.getContext() != null) {
                    if (DEMDrivingEngineManager.getInstance().getEngineMode2() == 3) {
                        // stop activity recognition & start Driving Engine
                        stopActivityRecognition(context);
                        DEMDrivingEngineManager.getInstance().startEngine();
                    }
                }
                return;
            }

            // Both action checks compare against the intent's action; any other action is ignored.
            if (startAction.equals(intent.getAction())) {
                startActivityRecognition(context);
            } else if (ActivityDataManager.getStopAction().equals(intent.getAction())) {
                stopActivityRecognition(context);
            }

        }
    }
}
