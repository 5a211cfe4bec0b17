// Stand-in for Google Analytics of Play services (play-services-analytics-impl, not served by any
// registry): the install-referrer receiver. It would pass the campaign to the analytics service,
// which is not part of this build, so the broadcast is dropped.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
