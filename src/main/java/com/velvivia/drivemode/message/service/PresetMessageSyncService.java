/*
 * Bound service that exposes the preset-message sync adapter to the system sync framework. The
 * object graph built from getModules fills syncAdapter, and onBind returns that adapter's binder.
 */
package com.velvivia.drivemode.message.service;

import android.content.Intent;
import android.os.IBinder;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.message.sync.PresetMessageSyncAdapter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PresetMessageSyncService extends DaggerService {
    @Inject
    PresetMessageSyncAdapter syncAdapter;

    @Override
    protected List<Object> getModules() {
        // ServiceModule receives this service instance, alongside the drive-mode service bindings.
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule()
        );
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
