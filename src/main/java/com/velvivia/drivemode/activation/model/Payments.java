package com.velvivia.drivemode.activation.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Per-item flags kept in the private "activator" preferences file, with one instance for the app.
 */
@Singleton
public class Payments {

    /**
     * How long a discount stays active after startDiscountIfNew first starts it.
     */
    private static final long DISCOUNT_DURATION_MILLIS = TimeUnit.DAYS.toMillis(7);

    /**
     * Each key is a preference name, so renaming one loses values already stored.
     */
    public enum Item {
        NO_SIGNATURE("no_signature"),
        KKP_CONTROLLER("kkp_controller"),
        CONNECT_VINLI("connect_vinli"),
        CONNECT_AUTOMATIC("connect_automatic");

        public String key;

        Item(String key) {
            this.key = key;
        }
    }

    private final Application application;

    @Inject
    public Payments(Application application) {
        this.application = application;
    }

    /**
     * A null item or an unset key reads as false.
     */
    public boolean isEnabled(Item item) {
        if (item != null) {
            return getPrefs().getBoolean(item.key, false);
        }
        return false;
    }

    /**
     * Reads the same flag as isEnabled: an item counts as purchased once enable has stored it.
     */
    public boolean isPurchased(Item item) {
        return isEnabled(item);
    }

    public Observable<Boolean> observeEnabled(Item item) {
        return RxSharedPreferences.create(getPrefs())
                .getBoolean(item.key, false)
                .asObservable();
    }

    /**
     * Sets the flag true. Unknown SKUs map to a null item, which is ignored. apply() writes
     * asynchronously.
     */
    public void enable(Item item) {
        setEnabled(item, true);
    }

    public void setEnabled(Item item, boolean enabled) {
        if (item != null) {
            getPrefs().edit().putBoolean(item.key, enabled).apply();
        }
    }

    /**
     * Stored under key + "_toggle", e.g. "connect_vinli_toggle", separate from the activation flag.
     */
    public void setToggle(Item item, boolean toggled) {
        if (item != null) {
            getPrefs().edit().putBoolean(item.key + "_toggle", toggled).apply();
        }
    }

    public boolean isToggled(Item item) {
        return item != null && getPrefs().getBoolean(item.key + "_toggle", false);
    }

    /**
     * Records the discount start under key + "_discount_start" the first time only, so a
     * discount that ran once never restarts.
     */
    public void startDiscountIfNew(Item item) {
        if (item != null && !getPrefs().contains(item.key + "_discount_start")) {
            getPrefs().edit().putLong(item.key + "_discount_start", System.currentTimeMillis()).apply();
        }
    }

    /**
     * True from the discount start for DISCOUNT_DURATION_MILLIS; false when none was started.
     */
    public boolean isDiscountActive(Item item) {
        if (item == null || !getPrefs().contains(item.key + "_discount_start")) {
            return false;
        }
        long start = getPrefs().getLong(item.key + "_discount_start", 0L);
        return System.currentTimeMillis() - start < DISCOUNT_DURATION_MILLIS;
    }

    private SharedPreferences getPrefs() {
        return SharedPreferencesUtils.getSharedPreferences(application, "activator", Context.MODE_PRIVATE);
    }
}
