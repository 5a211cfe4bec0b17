// Stand-in for com.twofortyfouram.spackle.util.AlarmManagerCompat of android-spackle 1.x (the
// served 2.0.3 has the class elsewhere, with another API): sets an alarm that fires at its time,
// exact where the platform has exact alarms and allows them to this app.
package com.twofortyfouram.spackle.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public final class AlarmManagerCompat {

    private AlarmManagerCompat() {
    }

    public static void setExact(Context context, int type, long triggerAtMillis, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat every alarm is exact.
            alarmManager.set(type, triggerAtMillis, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // Exact alarms need the user's permission from Android 12 on; without it the alarm is
            // set as near its time as the platform allows.
            alarmManager.setWindow(type, triggerAtMillis, 0, operation);
        } else {
            alarmManager.setExact(type, triggerAtMillis, operation);
        }
    }
}
