/*
 * Keeps one process-wide registry of listeners for activity-transition results. It turns the
 * sensor feed on when the first listener registers and off when the last one leaves. Starting and
 * stopping take one of two routes. With the broadcast listener type and the default sensor
 * provider, an explicit broadcast carrying the start or stop action goes to the nested receiver,
 * which then drives the default provider itself. Otherwise the current provider is called directly
 * with an inner sensor listener, or paused. Results reaching either the inner listener or the
 * receiver go to dispatchTransitionResult, which fans them out to registered listeners under the
 * list's lock.
 */
package com.selrator.coreEngine.sensors;

import android.content.Context;
import android.content.Intent;

import com.selrator.coreEngine.common.ErrorReporter;
import com.selrator.coreEngine.common.Logger;
import com.selrator.coreEngine.common.EngineUtils;
import com.selrator.coreEngine.beans.DEMError;
import com.selrator.coreEngine.driving.DEMDrivingEngineManager;
import com.selrator.sensor.DefaultSensorProvider;
import com.selrator.sensor.beans.SensorError;
import com.selrator.sensor.listener.ISensorListener;
import com.selrator.sensor.listener.ISensorProvider;
import com.selrator.sensor.receiver.SensorBroadcastReceiver;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.ArrayList;
import java.util.List;

public class TransitionDataManager {

    private static final String startAction;
    private static final String stopAction;
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile TransitionDataManager instance;
    /**
     * Guarded by its own monitor, and its size drives starting and stopping of updates. ArrayList
     * allows duplicates, so a listener added twice is called twice per result, and one remove
     * drops only one of its entries.
     */
    private final List<TransitionListener> listeners = new ArrayList<>();
    static {
        // Both action strings are prefixed with the app's package name, and the nested receiver
        // tells start from stop by comparing the intent's action against them.
        startAction = EngineUtils.getAppPackageName() + ".activitydetection.ACTION_START_TRANSITION_ACTIVITY_RECOGNITION";
        stopAction = EngineUtils.getAppPackageName() + ".activitydetection.ACTION_STOP_TRANSITION_ACTIVITY_RECOGNITION";
    }

    /**
     * Context from the first getInstance call, used for provider lookup and for sending the start
     * and stop broadcasts.
     */
    private Context context;

    private TransitionDataManager(Context context) {
        this.context = context;
    }

    /**
     * Singleton instance
     */
    public static TransitionDataManager getInstance(Context context) {
        // Only the first call's context is kept. Later calls return the existing instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (TransitionDataManager.class) {
                if (instance == null)
                    instance = new TransitionDataManager(context);
            }
        }
        return instance;
    }

    /**
     * Stops transition updates
     */
    private void stopTransitionUpdates(SensorListenerType sensorListenerType) {
        Logger.log(true, "TD_MGR", "stopTransitionUpdateFetch", "sensorListenerType : " + sensorListenerType.name());
        // The provider is looked up on each stop rather than remembered from the start call.
        ISensorProvider sensorProvider = SensorProviderManager.getInstance(context).getSensorProvider();
        if (sensorProvider != null) {
            // Mirrors the branch in startTransitionUpdates. The broadcast route is taken only for
            // the broadcast type together with the default provider, and every other combination
            // pauses the provider directly.
            if (SensorListenerType.BROADCAST.equals(sensorListenerType) && sensorProvider instanceof DefaultSensorProvider) {
                context.sendBroadcast(new Intent(context, TransitionBroadcastReceiver.class).setAction(stopAction));
            } else {
                // Activity Transition
                sensorProvider.pause();
            }
        } else {
            // With no provider nothing is stopped; the call only logs.
            Logger.log(true, "TD_MGR", "stopTransitionUpdateFetch", "Sensor Provider instance is NULL !!");
        }
    }

    /**
     * Dispatch transition result to the listeners
     *
     * @return true if at least one listener was registered
     */
    private boolean dispatchTransitionResult(final ActivityTransitionResult result) {
        synchronized (listeners) {
            if (listeners.size() > 0) {
                // Iterates over a copy because a callback may register or unregister on the same
                // thread, since the monitor is reentrant, which would otherwise change the list
                // mid-loop. The contains check then skips a listener removed by an earlier
                // callback in the same pass.
                for (TransitionListener listener : new ArrayList<>(listeners)) {
                    if (listeners.contains(listener)) {
                        listener.onTransitionResult(result);
                    }
                }
                // True whenever the list was non-empty on entry, even if every listener was
                // removed before its turn. The receiver relies on this value to decide whether
                // anyone consumed the result.
                return true;

            } else {
                return false;
            }
        }
    }

    /**
     * Returns stop action
     */
    static String getStopAction() {
        // Package-private accessor that the nested receiver uses to match the stop action.
        return stopAction;
    }

    /**
     * Start transition listener
     */
    private void startTransitionUpdates(SensorListenerType sensorListenerType) {
        Logger.log("TD_MGR", "startTransitionUpdateFetch", "sensorListenerType : " + sensorListenerType.name());
        ISensorProvider sensorProvider = SensorProviderManager.getInstance(context).getSensorProvider();
        if (sensorProvider != null) {
            boolean isDefaultProvider = sensorProvider instanceof DefaultSensorProvider;
            Logger.log("TD_MGR", "startTransitionUpdateFetch", "Default sensor Provider " + isDefaultProvider);
            if (SensorListenerType.BROADCAST.equals(sensorListenerType) && isDefaultProvider) {
                // The receiver then starts recognition on the default provider, registering itself
                // as the listener, so TransitionSensorListener is not involved on this route.
                context.sendBroadcast(new Intent(context, TransitionBroadcastReceiver.class).setAction(startAction));
            } else {
                // A new TransitionSensorListener is created on each start, and its results go
                // straight to dispatchTransitionResult.
                sensorProvider.requestActivityTransitionUpdates(new TransitionSensorListener(), buildTransitionRequest());
            }
        } else {
            Logger.log("TD_MGR", "startTransitionUpdateFetch", "Sensor Provider instance is NULL !!");
        }
    }

    /**
     * Builds transition request with list of activity types and actions
     * (activity types: 0 in vehicle, 7 walking, 8 running, 3 still; transitions: 0 enter, 1 exit)
     */
    private ActivityTransitionRequest buildTransitionRequest() {
        // Each activity type gets both an enter and an exit transition, so a change is reported
        // both when it begins and when it ends.
        List<ActivityTransition> transitions = new ArrayList<>();
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(0)
                .setActivityTransition(0)
                .build());
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(0)
                .setActivityTransition(1)
                .build());
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(7)
                .setActivityTransition(0)
                .build());
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(7)
                .setActivityTransition(1)
                .build());
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(8)
                .setActivityTransition(0)
                .build());
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(8)
                .setActivityTransition(1)
                .build());
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(3)
                .setActivityTransition(0)
                .build());
        transitions.add(
            new ActivityTransition.Builder()
                .setActivityType(3)
                .setActivityTransition(1)
                .build());
        return new ActivityTransitionRequest(transitions);
    }

    /**
     * Register listener to receive the transition result
     */
    public void registerForTransitionUpdates(final TransitionListener listener, SensorListenerType sensorListenerType) {
        Logger.log(true, "TD_MGR", "registerForTransitionUpdates", "Listener size : " + listeners.size());
        synchronized (listeners) {
            listeners.add(listener);
            // Only the change from zero to one listener starts updates. Later registrations join
            // the running feed, and the listener type they pass is not used.
            if (listeners.size() == 1) {
                startTransitionUpdates(sensorListenerType);
            }
        }
    }

    /**
     * Unregisters listener and stops transition updates if no listener is left
     */
    public void unregisterFromTransitionUpdates(final TransitionListener listener, SensorListenerType sensorListenerType) {
        Logger.log(true, "TD_MGR", "unregisterFromTransitionUpdates", "Listener size : " + listeners.size());
        synchronized (listeners) {
            listeners.remove(listener);
            // Updates stop only when the list becomes empty, and the type passed by this last
            // caller picks the stop route. If the listener was never registered and the list is
            // already empty, stop is still called.
            if (listeners.size() == 0) {
                stopTransitionUpdates(sensorListenerType);
            }
        }
    }

    /**
     * Transition listener to pass the result
     */
    public interface TransitionListener {
        /**
         * Called while the manager holds the listener list's lock, on whichever thread delivered
         * the result.
         */
        void onTransitionResult(ActivityTransitionResult result);
    }

    /**
     * Listener to listen to transition result
     */
    private class TransitionSensorListener implements ISensorListener {

        @Override
        public void onResult(Object result) {
            // The cast expects the provider to deliver an ActivityTransitionResult. Any other type
            // throws ClassCastException.
            onActivityTransitionResult((ActivityTransitionResult) result);
        }

        @Override
        public void onError(SensorError sensorError) {
            Logger.log("TD_MGR", "onSensorError", String.valueOf(sensorError.getCode()));
            // Sensor errors become a DEMError whose message is the LocalizedDescription entry of
            // the error's user info, and go to the shared ErrorReporter. Updates are not stopped.
            ErrorReporter.getInstance().reportError(
                new DEMError(sensorError.getDomain(), sensorError.getCode(),
                    (String) sensorError.getUserInfo().get("LocalizedDescription")));
        }

        public void onActivityTransitionResult(ActivityTransitionResult result) {
            dispatchTransitionResult(result);
        }
    }

    /**
     * Broadcast receiver used to invoke sensor sdk
     */
    public static class TransitionBroadcastReceiver extends SensorBroadcastReceiver {
        private final String tag;

        /**
         * Constructor
         */
        public TransitionBroadcastReceiver() {
            tag = "TransitionBroadcastReceiver";
        }

        /**
         * Start transition activity
         */
        private void startRecognition(Context context) {
            Logger.log(tag, "Start Activity Recognition", "");
            // This receiver is registered as the listener, and transition results that reach it as
            // intents are handled in onReceive.
            DefaultSensorProvider.getInstance(context)
                .requestActivityTransitionUpdates(this,
                    TransitionDataManager.getInstance(context).buildTransitionRequest());
        }

        /**
         * Stop transition activity
         */
        private void stopRecognition(Context context) {
            Logger.log(tag, "Stop Activity Recognition", "");
            DefaultSensorProvider.getInstance(context).stopActivityRecognition();
        }

        @Override
        public void onError(SensorError sensorError) {
            Logger.log("TransitionBroadcastReceiver", "onError", String.valueOf(sensorError.getCode()));
            ErrorReporter.getInstance().reportError(
                new DEMError(sensorError.getDomain(), sensorError.getCode(),
                    (String) sensorError.getUserInfo().get("LocalizedDescription")));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Result intents take precedence. The action checks run only when the intent carries
            // no transition result.
            if (ActivityTransitionResult.hasResult(intent)) {
                ActivityTransitionResult transitionResult = ActivityTransitionResult.extractResult(intent);
                boolean isReceived =
                    TransitionDataManager.getInstance(context).dispatchTransitionResult(transitionResult);
                // When no listener consumed the result, the engine manager has a context and the
                // engine mode is 3, recognition on this route is stopped and the driving engine is
                // started instead.
                if (!isReceived && DEMDrivingEngineManager.getContext() != null
                    && DEMDrivingEngineManager.getInstance().getEngineMode2() == 3) {
                    stopRecognition(context);
                    DEMDrivingEngineManager.getInstance().startEngine();
                }
            } else if (startAction.equals(intent.getAction())) {
                startRecognition(context);
            } else if (getStopAction().equals(intent.getAction())) {
                // An intent with no result and neither action is ignored.
                stopRecognition(context);
            }
        }
    }
}
