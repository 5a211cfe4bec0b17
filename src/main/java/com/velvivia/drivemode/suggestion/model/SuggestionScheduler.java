/*
 * Fires the suggestion receiver either at once or through an exact wall-clock alarm, depending on
 * whether the requested time has already passed.
 */
package com.velvivia.drivemode.suggestion.model;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.velvivia.drivemode.suggestion.receiver.ScheduledSuggestionReceiver;
import com.twofortyfouram.spackle.util.AlarmManagerCompat;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class use to schedule suggestion on specific time
 */
@Singleton
public class SuggestionScheduler {

    public static final String TAG = SuggestionScheduler.class.getSimpleName();

    private final Application application;

    @Inject
    public SuggestionScheduler(Application application) {
        this.application = application;
    }

    public void scheduleSuggestion(long currentTime, long delay, TimeUnit timeUnit) {
        final Intent intent = new Intent(this.application, ScheduledSuggestionReceiver.class);
        // The delay is converted to milliseconds and added to the caller's base time: currentTime
        // 1000 with delay 2 in MINUTES gives 121000. Only a strictly earlier time broadcasts at
        // once; a time equal to now takes the alarm branch.
        final long scheduleTime = currentTime + timeUnit.toMillis(delay);
        if(scheduleTime < System.currentTimeMillis()) {
            Log.v(TAG, "dispatch suggestion now");
            this.application.sendBroadcast(intent);
        }
        else {
            Log.v(TAG, "schedule suggestion notification at " + new Date(scheduleTime).toString());
            // Request code 0 with FLAG_UPDATE_CURRENT and the same intent yields the same
            // PendingIntent on each call, so a new schedule replaces any pending alarm. RTC does
            // not wake a sleeping device.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(this.application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManagerCompat.setExact(this.application, AlarmManager.RTC, scheduleTime, pendingIntent);
        }
    }
}
