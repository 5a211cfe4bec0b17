/*
 * Forwards each refreshed Firebase Instance ID token to three places: the server record for the
 * current account's device, the Mixpanel people properties, and Intercom. onTokenRefresh fetches
 * the current token and hands it to registerToken, which uses the injected account, device,
 * analytics and Intercom fields. The service acts as its own Dagger context through a DaggerHelper
 * whose graph is built in onCreate from getModules and released in onDestroy.
 */
package com.velvivia.drivemode.push.service;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.android.dagger.DaggerHelper;
import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.DeviceManager;
import com.velvivia.drivemode.analytics.model.Mixpanel;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.ObjectGraph;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Listens to changes in the Firebase Instance token,
 * and sends them to the push server to enable the server to contact the specific device.
 */
public final class DrivemodeFirebaseInstanceIdService
        extends FirebaseInstanceIdService
        implements DaggerContext {

    @Inject
    public IntercomPushClient intercomPushClient;

    @Inject
    public DMAccountManager accountManager;

    @Inject
    public DeviceManager deviceManager;

    @Inject
    public Mixpanel mixpanel;

    @Inject
    public DrivemodeConfig drivemodeConfig;

    private DaggerHelper daggerHelper = new DaggerHelper();

    private void registerToken(String token) {
        DMAccount account = accountManager.getCurrentAccount();
        // The server record is updated only when there is a current account with a device.
        // Otherwise the problem is logged, and Mixpanel and Intercom still receive the token.
        if (account != null && account.getDevice() != null) {
            String deviceId = account.getDevice().getId();
            try {
                deviceManager.sendPushToken(token, deviceId);
            } catch (IOException e) {
                // A network failure is logged and swallowed, so the Mixpanel and Intercom updates
                // below still run.
                Timber.e("Failed to register Firebase instance token: %s", e.toString());
            }
        } else {
            Timber.e("Could not register Firebase instance token change. No account available.");
        }

        mixpanel.peopleProperties()
                .setPushRegistrationId(token);

        // pass the refreshed token to Intercom
        intercomPushClient.sendTokenToIntercom(getApplication(), token);
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed token: %s", refreshedToken);
        registerToken(refreshedToken);
    }

    /**
     * Modules for this service's graph: a ServiceModule built around this instance plus the
     * app-wide service module.
     */
    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule()
        );
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return daggerHelper.getObjectGraph();
    }

    @Override
    public <T> T inject(T object) {
        return daggerHelper.inject(object);
    }

    @Override
    public void onCreate() {
        // The graph is built before the superclass onCreate runs, and onDestroy releases it only
        // after the superclass onDestroy has run.
        daggerHelper.onCreate(this, getModules());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        daggerHelper.onDestroy();
    }
}
