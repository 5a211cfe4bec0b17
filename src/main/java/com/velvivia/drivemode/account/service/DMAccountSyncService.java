/*
 * Hosts the account sync adapter for the system: onBind hands out the injected adapter's sync
 * binder, and getModules lists the modules for the service's object graph, one of them built with
 * this service.
 */
package com.velvivia.drivemode.account.service;

import android.content.Intent;
import android.os.IBinder;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.account.sync.AccountSyncAdapter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class DMAccountSyncService extends DaggerService {

    @Inject
    AccountSyncAdapter accountSyncAdapter;

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule()
        );
    }

    @Override
    public IBinder onBind(Intent intent) {
        // accountSyncAdapter must already be injected when this runs, or the call throws a
        // NullPointerException.
        return accountSyncAdapter.getSyncAdapterBinder();
    }
}
