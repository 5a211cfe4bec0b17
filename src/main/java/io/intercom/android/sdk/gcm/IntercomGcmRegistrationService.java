/*
 * Android IntentService that handles push registration: for each intent it reads the configured
 * sender id, passes it to the InstanceID object and uploads the returned string to Intercom as the
 * token. A missing sender id and any IOException are only logged, with no retry.
 */
package io.intercom.android.sdk.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.iid.InstanceID;

import io.intercom.android.sdk.IntercomPushManager;
import io.intercom.android.sdk.logger.TwigFactory;
import io.intercom.android.sdk.push.IntercomPushClient;
import io.intercom.android.sdk.twig.Twig;

import java.io.IOException;

public class IntercomGcmRegistrationService extends IntentService {

    private final IntercomPushClient pushClient;
    private final Twig twig;

    public IntercomGcmRegistrationService() {
        // IntentService uses this name for its worker thread, where onHandleIntent runs.
        super("Intercom GCM Registration Service");
        pushClient = new IntercomPushClient();
        twig = TwigFactory.getLogger();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.c(this);
        String senderId = IntercomPushManager.getSenderId(this);

        // isEmpty covers both null and "", so an unset sender id logs the strings.xml hint instead
        // of requesting a token.
        if (TextUtils.isEmpty(senderId)) {
            printTokenError();
        } else {
            try {
                String token = instanceID.a(senderId, "GCM", null);
                pushClient.sendTokenToIntercom(getApplication(), token);
            } catch (IOException e) {
                // Only the message is logged, and the intent then ends without uploading a token.
                twig.e("Upload failed: " + e.getMessage());
            }
        }
    }

    private void printTokenError() {
        twig.e("Intercom push registration failed. Please make sure the following string is in your strings.xml file: <string name=\"intercom_gcm_sender_id\">YOUR_SENDER_ID</string>");
    }
}
