/*
 * Android service that hands the system the binder of the injected RewardMilesSyncAdapter from
 * onBind, so sync requests bound to this service run that adapter's onPerformSync.
 */
package com.velvivia.drivemode.reward.service;

import android.content.Intent;
import android.os.IBinder;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.reward.sync.RewardMilesSyncAdapter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class RewardMilesSyncService extends DaggerService {

    @Inject
    RewardMilesSyncAdapter syncAdapter;

    @Override
    protected List<Object> getModules() {
        // These modules build this service's object graph, and ServiceModule receives this service
        // instance.
        return Arrays.<Object>asList(new ServiceModule(this), new DriveModeServiceModule());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
