package com.velvivia.drivemode.commons.battery;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.commons.bus.provider.LocalBusProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class BatteryMonitor {
    private final Application application;
    private final LocalBusProvider busProvider;

    /**
     * Volatile, so an intent stored by the receiver is visible to any thread calling
     * getLastIntent.
     */
    private volatile Intent lastIntent;

    @Inject
    public BatteryMonitor(Application application, LocalBusProvider busProvider) {
        this.application = application;
        this.busProvider = busProvider;
    }

    /**
     * Keeps the given intent as the latest battery status if it is a battery change broadcast.
     * @param intent the received broadcast intent
     */
    void handleBatteryIntent(Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored and leaves the previous status in place.
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            Timber.d("Update battery status");
            lastIntent = intent;
        }
    }

    /**
     * Returns null until the first battery change broadcast arrives.
     */
    public Intent getLastIntent() {
        return lastIntent;
    }
}
