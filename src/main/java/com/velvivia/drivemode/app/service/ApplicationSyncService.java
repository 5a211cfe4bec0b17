/*
 * Android service that hands its injected sync adapter's binder to the system sync framework when
 * bound, so the framework can run syncs through it. Its object graph comes from a ServiceModule
 * built on this service plus DriveModeServiceModule.
 */
package com.velvivia.drivemode.app.service;

import android.content.Intent;
import android.os.IBinder;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.app.sync.ApplicationSyncAdapter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ApplicationSyncService extends DaggerService {
    @Inject
    ApplicationSyncAdapter syncAdapter;

    @Override
    protected List<Object> getModules() {
        return Arrays.<Object>asList(new ServiceModule(this),
                new DriveModeServiceModule());
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind of this service instance returns the binder of the same injected adapter.
        return syncAdapter.getSyncAdapterBinder();
    }

}
