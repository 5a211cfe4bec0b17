/*
 * Forwards each received intent, converted by DraradexDetectedActivities.a, to the
 * DrivingDetectionManager as an activity change.
 */
package com.velvivia.drivemode.location.receiver;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.location.model.DrivingDetectionManager;
import com.draradex.android.sdk.location.DraradexDetectedActivities;

import javax.inject.Inject;

public class ActivityChangeBroadcastReceiver extends BaseBroadcastReceiver {

    /**
     * Package-private so the inject adapter in this package can assign it; it is null until that
     * injection runs.
     */
    @Inject
    DrivingDetectionManager drivingDetectionManager;

    @Override
    public void onReceive(Application application, Intent intent) {
        DraradexDetectedActivities activities = DraradexDetectedActivities.a(intent);
        drivingDetectionManager.onActivityChanged(activities);
    }
}
