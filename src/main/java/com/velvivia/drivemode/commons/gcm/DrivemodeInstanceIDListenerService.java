/*
 * When the instance ID token is refreshed, starts RegistrationIntentService so that a new token is
 * fetched, stored and sent off the main thread.
 */
package com.velvivia.drivemode.commons.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class DrivemodeInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
