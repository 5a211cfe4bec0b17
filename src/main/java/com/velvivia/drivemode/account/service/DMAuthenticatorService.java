/*
 * Exposes a DMAccountAuthenticator to the system account framework: onCreate builds it with this
 * service as context, and onBind returns its binder, relying on Android calling onCreate before
 * any onBind.
 */
package com.velvivia.drivemode.account.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator;

public class DMAuthenticatorService extends Service {

    private static final String logTag = DMAuthenticatorService.class.getSimpleName();

    private DMAccountAuthenticator accountAuthenticator;

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(logTag, "onBind");
        // Every bind gets the binder of the single authenticator made in onCreate.
        return accountAuthenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(logTag, "onCreate");
        accountAuthenticator = new DMAccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.v(logTag, "onDestroy");
        super.onDestroy();
    }
}
