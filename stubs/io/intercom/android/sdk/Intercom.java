// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk-base; the served 9.1.0+ needs
// okhttp 4 and glide 4, which clash with the app's okhttp 3.12 and glide 3.7): the support-chat
// client. The chat host is not part of this build (and the tree holds no keys), so there is no
// messenger to show and no Intercom notification to open: the client only keeps its settings.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;

public class Intercom {

    public static final String VISIBLE = "VISIBLE";
    public static final String GONE = "GONE";

    private static Intercom client;

    private String apiKey;
    private String appId;
    private String inAppMessageVisibility = VISIBLE;
    private String launcherVisibility = GONE;

    private Intercom() {
    }

    /** Sets up the client for the workspace of the keys. */
    public static synchronized void initialize(Application application, String apiKey, String appId) {
        Intercom intercom = client();
        intercom.apiKey = apiKey;
        intercom.appId = appId;
    }

    public static synchronized Intercom client() {
        if (client == null) {
            client = new Intercom();
        }
        return client;
    }

    /** Would open the messenger's conversation list; there is no messenger here. */
    public void displayConversationsList() {
        Log.i("Intercom", "The conversations list is not available: no support-chat host");
    }

    /** Would open the conversation of a tapped Intercom notification; no such notification is shown here. */
    public void handlePushMessage() {
    }

    /** Whether in-app messages may show: VISIBLE or GONE. */
    public synchronized void setInAppMessageVisibility(String visibility) {
        inAppMessageVisibility = visibility;
    }

    /** Whether the messenger's launcher button shows over the app: VISIBLE or GONE. */
    public synchronized void setLauncherVisibility(String visibility) {
        launcherVisibility = visibility;
    }
}
