/*
 * Exposes the injected RecentDestinationsSyncAdapter to the sync framework. The service is
 * injected from its own and the drive-mode modules, and each bind returns the adapter's binder.
 */
package com.velvivia.drivemode.location.service;

import android.content.Intent;
import android.os.IBinder;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.location.sync.RecentDestinationsSyncAdapter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Service to handle RecentDestination sync requests.
 *
 * <p>Returns a Binder connection to the injected SyncAdapter.
 */
public class RecentDestinationsSyncService extends DaggerService {

    @Inject RecentDestinationsSyncAdapter syncAdapter;

    @Override
    protected List<Object> getModules() {
        return Arrays.<Object>asList(new ServiceModule(this), new DriveModeServiceModule());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The intent is not inspected, so every client receives the same binder. A null
        // syncAdapter here would throw.
        return syncAdapter.getSyncAdapterBinder();
    }
}
