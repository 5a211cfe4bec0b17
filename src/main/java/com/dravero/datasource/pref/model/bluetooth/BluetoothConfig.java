/*
 * Exposes three Bluetooth settings, a SCO mode flag, a microphone flag and an integer delay, each
 * backed by an RxSharedPreferences entry whose key and default come from app resources. Instances
 * come only through create. The getters read the stored value on each call, setDelay writes it
 * back, and the two Preference getters give callers the live boolean entries to observe or change.
 */
package com.dravero.datasource.pref.model.bluetooth;

import android.content.Context;

import com.dravero.datasource.R;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

public class BluetoothConfig {
    private final Preference<Boolean> scoModeEnabled;
    private final Preference<Boolean> microEnabled;
    private final Preference<Integer> delay;

    /**
     * Resource lookups happen once here, so the keys and defaults stay fixed for the life of the
     * instance.
     */
    private BluetoothConfig(Context context, RxSharedPreferences preferences) {
        scoModeEnabled = preferences.getBoolean(
                context.getString(R.string.pref_bluetooth_sco_mode_enabled_key),
                context.getResources().getBoolean(R.bool.pref_bluetooth_sco_mode_enabled_default)
        );

        microEnabled = preferences.getBoolean(
                context.getString(R.string.pref_bluetooth_micro_enabled_key),
                context.getResources().getBoolean(R.bool.pref_bluetooth_micro_enabled_default)
        );

        delay = preferences.getInteger(
                context.getString(R.string.pref_bluetooth_delay_key),
                context.getResources().getInteger(R.integer.pref_bluetooth_delay_default));
    }

    public static BluetoothConfig create(Context context, RxSharedPreferences preferences) {
        return new BluetoothConfig(context, preferences);
    }

    public boolean isScoModeEnabled() {
        return scoModeEnabled.get();
    }

    public boolean isMicroEnabled() {
        return microEnabled.get();
    }

    public int getDelay() {
        return delay.get();
    }

    public void setDelay(int delay) {
        this.delay.set(delay);
    }

    public Preference<Boolean> getScoModeEnabledPreference() {
        return scoModeEnabled;
    }

    public Preference<Boolean> getMicroEnabledPreference() {
        return microEnabled;
    }
}
