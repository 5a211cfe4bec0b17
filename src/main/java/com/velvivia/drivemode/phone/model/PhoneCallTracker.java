package com.velvivia.drivemode.phone.model;

import android.os.SystemClock;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Measures the time spent in phone calls while drive mode runs.
 * <p>
 * {@link PhoneAppManager} starts tracking when a call goes off-hook and stops and finishes it when
 * the phone is idle again. The overlay service reads the total with {@link #getDuration()} when
 * it stops and then resets it.
 */
@Singleton
public class PhoneCallTracker {

    private long callStartedAt;
    private boolean tracking;
    private boolean answered;
    private boolean endRequested;
    private long callDuration;
    private long totalDuration;

    @Inject
    public PhoneCallTracker() {
    }

    /**
     * Starts timing the current call. A call already being timed keeps its start time.
     */
    public synchronized void startTracking() {
        if (tracking) {
            return;
        }
        tracking = true;
        callStartedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Stops timing the current call and adds its time to the total.
     */
    public synchronized void stopTracking() {
        if (!tracking) {
            return;
        }
        tracking = false;
        long elapsed = SystemClock.elapsedRealtime() - callStartedAt;
        callDuration += elapsed;
        totalDuration += elapsed;
    }

    /**
     * Closes the record of the current call. A call that was never timed leaves no record.
     */
    public synchronized void finishTracking() {
        if (tracking) {
            return;
        }
        if (callDuration > 0 || answered || endRequested) {
            Timber.d("Call finished: duration=%d ms answered=%b endRequested=%b", callDuration, answered, endRequested);
        }
        callDuration = 0;
        answered = false;
        endRequested = false;
    }

    /**
     * The ringing call was answered from the app.
     */
    public synchronized void markAnswered() {
        answered = true;
    }

    /**
     * The user asked the app to end the current call.
     */
    public synchronized void onEndCallRequested() {
        endRequested = true;
    }

    /**
     * Ends the tracking of a call still going on when drive mode stops.
     */
    public synchronized void stop() {
        stopTracking();
        finishTracking();
    }

    /**
     * @return the time spent in calls since the last {@link #reset()}, in milliseconds
     */
    public synchronized long getDuration() {
        if (tracking) {
            return totalDuration + SystemClock.elapsedRealtime() - callStartedAt;
        }
        return totalDuration;
    }

    public synchronized void reset() {
        tracking = false;
        callStartedAt = 0;
        callDuration = 0;
        totalDuration = 0;
        answered = false;
        endRequested = false;
    }
}
