/*
 * On an install-referrer broadcast, passes the intent to five third-party install receivers and
 * logs the "referrer" extra through AnalyticsManager. This happens only while ReferrerManager
 * reports no stored referrer source. handleBroadcast reads referrerManager and analyticsManager at
 * once, so the injected fields must be set before it is called.
 */
package com.velvivia.drivemode.analytics.receiver;

import android.app.Application;
import android.content.Intent;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.analytics.model.ReferrerManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.appsflyer.SingleInstallBroadcastReceiver;
import com.google.ads.conversiontracking.InstallReceiver;

import io.branch.referral.InstallListener;

import javax.inject.Inject;

public class InstallReferrerReceiver extends BaseBroadcastReceiver {

    @Inject
    ReferrerManager referrerManager;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    DrivemodeConfig config;

    @Override
    public void handleBroadcast(Application application, Intent intent) {
        // Forwarding happens only while no referrer is stored; once getReferrerSource() returns
        // non-blank text, the whole broadcast is ignored.
        if (StringUtils.isBlank(referrerManager.getReferrerSource())) {
            // Mixpanel
            new com.mixpanel.android.mpmetrics.InstallReferrerReceiver().onReceive(application.getApplicationContext(), intent);

            // GA
            new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(application.getApplicationContext(), intent);

            // Google Ads
            new InstallReceiver().onReceive(application.getApplicationContext(), intent);

            // Branch
            new InstallListener().onReceive(application.getApplicationContext(), intent);

            // Appsflyer
            new SingleInstallBroadcastReceiver().onReceive(application.getApplicationContext(), intent);

            // The extra is read separately from the forwarding above. A missing extra gives null
            // and skips the event, while an empty string is still logged.
            String value = intent.getStringExtra("referrer");
            if (value != null) {
                analyticsManager.logEventAbWithValue(value);
            }
        }
    }
}
