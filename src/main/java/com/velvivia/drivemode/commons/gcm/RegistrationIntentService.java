/*
 * IntentService that fetches the GCM registration token for this app's sender ID, stores it in
 * DrivemodeConfig, and registers it with Mixpanel people and Intercom. The Mixpanel and
 * DrivemodeConfig fields are filled by injection using the modules that getModules returns. Each
 * request repeats the whole fetch, store and send sequence under a class-wide lock.
 */
package com.velvivia.drivemode.commons.gcm;

import android.content.Intent;
import android.util.Log;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerIntentService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.Mixpanel;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class RegistrationIntentService extends DaggerIntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject
    Mixpanel mixpanel;

    @Inject
    DrivemodeConfig drivemodeConfig;

    private final IntercomPushClient intercomPushClient = new IntercomPushClient();

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Locking on the class serializes the work across instances and worker threads, so
            // each fetch, store and send finishes before the next begins.
            synchronized (RegistrationIntentService.class) {
                InstanceID instanceID = InstanceID.getInstance(this);
                // getToken blocks on network I/O, which is allowed here because onHandleIntent
                // runs on the IntentService worker thread.
                String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                Timber.i("GCM Registration Token: %s", token);
                drivemodeConfig.getGcmConfig().setToken(token);
                sendToken(token);
            }
        } catch (Exception e) {
            // Any failure is only logged. The token is then neither stored nor sent, and this
            // method does not retry.
            Log.e(TAG, "Something went wrong during GCM registration: " + e.getMessage(), e);
        }
    }

    private void sendToken(String token) {
        // The same token goes to Mixpanel people and to Intercom so that both can address this
        // device.
        mixpanel.getPeople().setPushRegistrationId(token);
        intercomPushClient.sendTokenToIntercom(getApplication(), token);
    }

    @Override
    protected List<Object> getModules() {
        // Supplies the modules that DaggerIntentService builds this service's graph from; they
        // must provide Mixpanel and DrivemodeConfig for the injected fields.
        return Arrays.asList(new ServiceModule(this), new DriveModeServiceModule());
    }

}
