// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk-base, not usable here: see
// Intercom): hands Intercom's push messages and the push token to the support-chat host, which is
// not part of this build, so both are logged and dropped.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class IntercomPushClient {

    /** Whether the push data is Intercom's: its "receiver" is "intercom_sdk". */
    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    /** Would show an Intercom push as a notification; there is no chat host to open it. */
    public void handlePush(Application application, Map<String, String> data) {
        if (isIntercomPush(data)) {
            Log.i("Intercom", "Dropping an Intercom push: no support-chat host");
        }
    }

    /** Would register the device's push token with the chat host; there is none. */
    public void sendTokenToIntercom(Application application, String token) {
        Log.i("Intercom", "Push token not sent: no support-chat host");
    }
}
