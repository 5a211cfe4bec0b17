// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk-base, not usable here: see
// Intercom): push set-up of the support-chat client.
package io.intercom.android.sdk;

import android.content.Context;

public class IntercomPushManager {

    private IntercomPushManager() {
    }

    /** The GCM sender id from the string resource intercom_gcm_sender_id; null when there is none. */
    public static String getSenderId(Context context) {
        int id = context.getResources().getIdentifier("intercom_gcm_sender_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
