/*
 * Android broadcast receiver that ignores the intent's content and calls getInstance, so any
 * broadcast it gets triggers authentication and engine-service start if the singleton doesn't
 * exist yet.
 */
package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DraradexLocationProviderApiBootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DraradexLocationProviderApi.getInstance(context);
    }

}
