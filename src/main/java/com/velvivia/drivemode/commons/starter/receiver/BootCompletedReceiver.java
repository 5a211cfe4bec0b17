/*
 * Broadcast receiver that, once Dagger has filled its two fields, records a boot-completed
 * analytics event and then runs the shared ServicesStarter tasks.
 */
package com.velvivia.drivemode.commons.starter.receiver;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.commons.starter.model.ServicesStarter;

import javax.inject.Inject;

public class BootCompletedReceiver extends BaseBroadcastReceiver {

    @Inject
    ServicesStarter servicesStarter;

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void handleBroadcast(final Application application, Intent intent) {
        analyticsManager.trackBootCompleted();
        // Called after tracking, so the event is recorded even if a task throws.
        servicesStarter.start();
    }
}
