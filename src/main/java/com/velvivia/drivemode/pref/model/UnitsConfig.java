/*
 * Holds the user's speed, distance and temperature units as reactive shared preferences, with
 * defaults taken from UnitUtils for the given context. Speed and distance are stored as string
 * keys and temperature as an integer value, and each getter turns the stored form back into a
 * UnitUtils enum. The speed unit can also be observed as an RxJava 2 stream.
 */
package com.velvivia.drivemode.pref.model;

import android.content.Context;

import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;

public class UnitsConfig {

    private Preference<String> speedUnitPreference;

    private Preference<String> distanceUnitPreference;

    private Preference<Integer> temperatureUnitPreference;

    /**
     * The defaults are computed once, here, from the context. Only create calls this constructor.
     */
    private UnitsConfig(Context context, RxSharedPreferences sharedPreferences) {
        speedUnitPreference = sharedPreferences.getString("unit_speed",
                UnitUtils.getSpeedUnit(context).getKey());
        distanceUnitPreference = sharedPreferences.getString("unit_distance",
                UnitUtils.getDistanceUnit(context).getKey());
        temperatureUnitPreference = sharedPreferences.getInteger("unit_temperature",
                UnitUtils.getTemperatureUnit(context).value);
    }

    public static UnitsConfig create(Context context, RxSharedPreferences sharedPreferences) {
        return new UnitsConfig(context, sharedPreferences);
    }

    public UnitUtils.SpeedUnit getSpeedUnit() {
        return UnitUtils.SpeedUnit.fromKey(speedUnitPreference.get());
    }

    public void setDistanceUnit(UnitUtils.DistanceUnit unit) {
        distanceUnitPreference.set(unit.getKey());
    }

    public void setSpeedUnit(UnitUtils.SpeedUnit unit) {
        speedUnitPreference.set(unit.getKey());
    }

    public Observable<UnitUtils.SpeedUnit> observeSpeedUnit() {
        // The emitted string is ignored and the value is read again through getSpeedUnit, so
        // observers get the same parsed unit the getter returns. rx-preferences emits the current
        // value on subscribe.
        return RxJavaInterop.toV2Observable(speedUnitPreference.asObservable())
                .map(s -> getSpeedUnit());
    }

    public UnitUtils.DistanceUnit getDistanceUnit() {
        return UnitUtils.DistanceUnit.fromKey(distanceUnitPreference.get());
    }

    public UnitUtils.TemperatureUnit getTemperatureUnit() {
        return UnitUtils.TemperatureUnit.fromValue(temperatureUnitPreference.get());
    }

    /**
     * Reads the stored unit, stores its opposite and returns that new unit, so every call flips
     * the setting.
     */
    public UnitUtils.TemperatureUnit cycleTemperatureUnit() {
        UnitUtils.TemperatureUnit unit = getTemperatureUnit().getOpposite();
        temperatureUnitPreference.set(unit.value);
        return unit;
    }
}
