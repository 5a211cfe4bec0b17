/*
 * Starts and stops tracking through a provider API, handing it the three receiver classes from the
 * receiver package; both methods synchronize on the single shared instance, which guards the
 * started flag.
 */
package com.velvivia.drivemode.location.model;

import com.velvivia.drivemode.location.receiver.ActivityChangeBroadcastReceiver;
import com.velvivia.drivemode.location.receiver.ActivityUpdateBroadcastReceiver;
import com.velvivia.drivemode.location.receiver.DeviceHoldingBroadcastReceiver;
import com.draradex.android.sdk.location.DraradexLocationProviderApi;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DraradexTracker {

    private boolean started = false;

    private final Lazy<DraradexLocationProviderApi> apiProvider;

    @Inject
    public DraradexTracker(Lazy<DraradexLocationProviderApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public synchronized void startTracking() {
        // Resolving the Lazy here defers building the provider until tracking is first started.
        DraradexLocationProviderApi api = apiProvider.get();
        api.a(ActivityChangeBroadcastReceiver.class);
        api.b(ActivityUpdateBroadcastReceiver.class);
        api.c(DeviceHoldingBroadcastReceiver.class);
        started = true;
    }

    public synchronized void stopTracking() {
        // A stop before any start never resolves the Lazy; startTracking has no matching check, so
        // each call reaches the API.
        if (started) {
            DraradexLocationProviderApi api = apiProvider.get();
            api.c();
            api.d();
            api.e();
            started = false;
        }
    }
}
