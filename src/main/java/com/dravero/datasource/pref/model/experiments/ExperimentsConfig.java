/*
 * Reads and writes A/B test settings in shared preferences under three key families.
 * "experiment.<name>" holds a boolean for whether an experiment is on, "ab_test.<name>.enabled"
 * holds an integer, and "ab_overwrite.<experiment>.<variant>" holds an override string. The
 * observe methods convert the RxJava 1 stream of each key into an RxJava 2 Observable, so callers
 * also see later changes.
 */
package com.dravero.datasource.pref.model.experiments;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.memoizrlabs.retrooptional.Optional;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;

import java.util.Locale;

/**
 * A/Bテストの設定を管理します
 */
public class ExperimentsConfig {

    private RxSharedPreferences preferences;

    private ExperimentsConfig(RxSharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static ExperimentsConfig create(RxSharedPreferences preferences) {
        return new ExperimentsConfig(preferences);
    }

    /**
     * experimentのvariantの上書き値を返します
     * @param experimentName Experimentの名前
     * @param variantName variantの名前
     * @return 上書き値
     */
    public String getOverwrite(String experimentName, String variantName) {
        String key = String.format(Locale.ENGLISH, "ab_overwrite.%s.%s", experimentName, variantName);
        // Returns null when no override is stored, since this preference has no default.
        return preferences.getString(key).get();
    }

    public void setDefaultTestEnabled(String experimentName, int defaultFlag) {
        String key = String.format(Locale.ENGLISH, "ab_test.%s.enabled", experimentName);
        Preference<Integer> preference = preferences.getInteger(key);
        // isSet checks whether the key holds any value, so a value stored earlier is never
        // replaced, even one equal to the default.
        if (!preference.isSet()) {
            preference.set(defaultFlag);
        }
    }

    /**
     * experimentのvariantの上書き値をセットします
     * @param experimentName Experimentの名前
     * @param variantName variantの名前
     * @param jsonData 上書き値
     */
    public void setOverwrite(String experimentName, String variantName, String jsonData) {
        String key = String.format(Locale.ENGLISH, "ab_overwrite.%s.%s", experimentName, variantName);
        preferences.getString(key).set(jsonData);
    }

    public void setExperimentEnabled(String experimentName, boolean enabled) {
        preferences.getBoolean("experiment." + experimentName).set(enabled);
    }

    public boolean isExperimentEnabled(String experimentName) {
        // An experiment with no stored value counts as disabled.
        return preferences.getBoolean("experiment." + experimentName, false).get();
    }

    public Observable<Optional<String>> observeOverwrite(String experimentName, String variantName) {
        String key = String.format(Locale.ENGLISH, "ab_overwrite.%s.%s", experimentName, variantName);
        // A missing override becomes Optional.empty, because RxJava 2 streams cannot emit null.
        return RxJavaInterop.toV2Observable(preferences.getString(key).asObservable().map(Optional::ofNullable));
    }

    public boolean isExperimentSet(String experimentName) {
        // True once any value is stored, even false, which tells an explicit off apart from never
        // set.
        return preferences.getBoolean("experiment." + experimentName).isSet();
    }

    public Observable<Boolean> observeExperiment(String experimentName) {
        return RxJavaInterop.toV2Observable(preferences.getBoolean("experiment." + experimentName, false).asObservable());
    }

    public int getTestEnabled(String testName) {
        String key = String.format(Locale.ENGLISH, "ab_test.%s.enabled", testName);
        // Gives -1 when the key has no value.
        return preferences.getInteger(key, -1).get();
    }

    public Observable<Integer> observeTestEnabled(String testName) {
        String key = String.format(Locale.ENGLISH, "ab_test.%s.enabled", testName);
        // Unlike getTestEnabled, this preference is read without the -1 default.
        return RxJavaInterop.toV2Observable(preferences.getInteger(key).asObservable());
    }
}
