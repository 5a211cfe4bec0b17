// Stand-in for the FirebaseInstanceIdService of firebase-iid (gone from the served firebase-iid 19,
// whose other classes are used from the jar): a service that calls onTokenRefresh each time it is
// started with the instance-ID event, then stops.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** The action of the intent that tells of a new instance-ID token. */
    private static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /** Called when the instance-ID token changed; read the new one from FirebaseInstanceId. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
