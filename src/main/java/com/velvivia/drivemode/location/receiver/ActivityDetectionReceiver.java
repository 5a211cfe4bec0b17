/*
 * Broadcast receiver that forwards fresh activity-transition events to the driving detection
 * manager. onHandleIntent checks the action, extracts the transition result, drops events a minute
 * or more old and posts each remaining one to the injected Handler. The manager therefore receives
 * events later, on that Handler's thread, rather than inside this call.
 */
package com.velvivia.drivemode.location.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ActivityDetectionReceiver extends DaggerBroadcastReceiver {

    private static final String TAG = ActivityDetectionReceiver.class.getSimpleName();

    @Inject
    GoogleDrivingDetectionManager drivingDetectionManager;

    @Inject
    Handler handler;

    @Override
    public void onHandleIntent(Application application, Intent intent) {
        // Only intents with this action are handled, and only when they carry a transition result;
        // any other intent is ignored without logging.
        if ("com.dravero.android.action.ACTIVITY_TRANSITION".equals(intent.getAction())) {
            if (ActivityTransitionResult.hasResult(intent)) {
                ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
                List<ActivityTransitionEvent> events = result.getTransitionEvents();
                for (ActivityTransitionEvent event : events) {
                    long eventElapsedTimeInNanos = event.getElapsedRealTimeNanos();
                    long currentTimestampInNanos = SystemClock.elapsedRealtimeNanos();
                    Log.d(TAG, "currentTime = " + currentTimestampInNanos + ", elapsedTime = " + eventElapsedTimeInNanos);
                    // Both timestamps come from the elapsed-realtime clock, so they can be
                    // subtracted directly. toMinutes truncates: an event 59 s old gives 0 and is
                    // handled, one 90 s old gives 1 and is skipped.
                    long diff = TimeUnit.NANOSECONDS.toMinutes(currentTimestampInNanos - eventElapsedTimeInNanos);
                    if (diff > 0) {
                        Log.d(TAG, "Old event.... ignore");
                        continue;
                    }
                    // event is a fresh variable on each loop pass, so each posted lambda captures
                    // its own event.
                    handler.post(() -> handleTransitionEvent(event));
                }
            }
        }

    }

    private void handleTransitionEvent(ActivityTransitionEvent event) {
        drivingDetectionManager.onTransitionEvent(event);
    }

}
