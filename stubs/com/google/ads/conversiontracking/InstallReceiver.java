// Stand-in for the AdWords conversion tracking SDK (not served by any registry): the install-referrer
// receiver. It would report the install to the ads service, which is not part of this build, so
// the broadcast is dropped.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
