/*
 * Android service that gives the sync framework the preference sync adapter's binder, using the
 * modules it lists to supply its injected syncAdapter.
 */
package com.velvivia.drivemode.pref.service;

import android.content.Intent;
import android.os.IBinder;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PreferenceSyncService extends DaggerService {

    @Inject
    PreferenceSyncAdapter syncAdapter;

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule()
        );
    }

    @Override
    public IBinder onBind(Intent intent) {
        // syncAdapter must already be injected when the framework binds, or this call throws.
        return syncAdapter.getSyncAdapterBinder();
    }
}
