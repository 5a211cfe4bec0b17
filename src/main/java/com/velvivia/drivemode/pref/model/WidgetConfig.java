/*
 * Keeps three widget flags, for the speedometer first launch, the equalizer alert and the
 * visualizer, each defaulting to false. Only the visualizer flag is also offered as an observable,
 * so subscribers can react when it changes.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import rx.Observable;

public class WidgetConfig {
    private final Preference<Boolean> speedometerFirstLaunch;
    private final Preference<Boolean> equalizerNoMoreAlert;
    private final Preference<Boolean> visualizerEnabled;

    private WidgetConfig(RxSharedPreferences rxPreferences) {
        speedometerFirstLaunch = rxPreferences.getBoolean("speedometer_first_time_launch_key", false);
        equalizerNoMoreAlert = rxPreferences.getBoolean("equalizer_no_more_alert", false);
        visualizerEnabled = rxPreferences.getBoolean("visualizer_enabled", false);
    }

    public static WidgetConfig create(RxSharedPreferences rxPreferences) {
        return new WidgetConfig(rxPreferences);
    }

    public boolean isSpeedometerFirstLaunch() {
        return speedometerFirstLaunch.get();
    }

    public void setSpeedometerFirstLaunch(boolean firstLaunch) {
        speedometerFirstLaunch.set(firstLaunch);
    }

    public boolean isEqualizerNoMoreAlert() {
        return equalizerNoMoreAlert.get();
    }

    public void setEqualizerNoMoreAlert(boolean noMoreAlert) {
        equalizerNoMoreAlert.set(noMoreAlert);
    }

    public boolean isVisualizerEnabled() {
        return visualizerEnabled.get();
    }

    /**
     * Observes this key through rx-preferences, so subscribers see writes made by
     * setVisualizerEnabled.
     */
    public Observable<Boolean> observeVisualizerEnabled() {
        return visualizerEnabled.asObservable();
    }

    public void setVisualizerEnabled(boolean enabled) {
        visualizerEnabled.set(enabled);
    }
}
