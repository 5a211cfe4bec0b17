package com.velvivia.drivemode.payment.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.drivemode.data.prefs.RxSharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Per-item flags kept in the private "activator" preferences file, with one instance for the app.
 */
@Singleton
public class Activator {

    /**
     * Each key is a preference name, so renaming one loses values already stored.
     */
    public enum Item {
        NO_SIGNATURE("no_signature"),
        KKP_CONTROLLER("kkp_controller"),
        SPEEDOMETER("speedometer"),
        CONNECT_AUTOMATIC("connect_automatic");

        public String key;

        Item(String key) {
            this.key = key;
        }
    }

    private final Application application;

    @Inject
    public Activator(Application application) {
        this.application = application;
    }

    /**
     * A null item or an unset key reads as false.
     */
    public boolean isActivated(Item item) {
        if (item != null) {
            return getPrefs().getBoolean(item.key, false);
        }
        return false;
    }

    public Observable<Boolean> observe(Item item) {
        return RxSharedPreferences.create(getPrefs())
                .getBoolean(item.key, false);
    }

    /**
     * This only ever sets true, and nothing here clears an activation. apply() writes
     * asynchronously.
     */
    public void activate(Item item) {
        if (item != null) {
            getPrefs().edit().putBoolean(item.key, true).apply();
        }
    }

    /**
     * Stored under key + "_toggle", e.g. "speedometer_toggle", separate from the activation flag.
     */
    public void setToggled(Item item, boolean toggled) {
        if (item != null) {
            getPrefs().edit().putBoolean(item.key + "_toggle", toggled).apply();
        }
    }

    public boolean isToggled(Item item) {
        return item != null && getPrefs().getBoolean(item.key + "_toggle", false);
    }

    private SharedPreferences getPrefs() {
        return SharedPreferencesUtils.getSharedPreferences(application, "activator", Context.MODE_PRIVATE);
    }
}
