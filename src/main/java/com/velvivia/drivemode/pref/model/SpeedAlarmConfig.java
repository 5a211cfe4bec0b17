/*
 * Persists the speed alarm's limit as an integer preference and always gives readers a positive
 * limit, even when no valid value was stored.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class SpeedAlarmConfig {
    private final Preference<Integer> speedLimit;

    private SpeedAlarmConfig(RxSharedPreferences rxPreferences) {
        speedLimit = rxPreferences.getInteger("speed_alarm.speed_limit");
    }

    public void setSpeedLimit(int value) {
        speedLimit.set(value);
    }

    public int getSpeedLimit() {
        Integer value = speedLimit.get();
        // Null, zero and negative values all read as 100. For example, a stored -5 gives 100 and a
        // stored 60 gives 60.
        return value == null || value <= 0 ? 100 : value;
    }

    public static SpeedAlarmConfig create(RxSharedPreferences rxPreferences) {
        return new SpeedAlarmConfig(rxPreferences);
    }
}
