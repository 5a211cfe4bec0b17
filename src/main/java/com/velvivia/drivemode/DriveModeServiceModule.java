package com.velvivia.drivemode;

import android.content.Context;

import com.velvivia.android.dagger.annotation.ForService;
import com.velvivia.drivemode.account.service.DMAccountSyncService;
import com.velvivia.drivemode.api.service.DrivemodeApiService;
import com.velvivia.drivemode.app.service.ApplicationSyncService;
import com.velvivia.drivemode.commons.accessibility.service.DrivemodeAccessibilityService;
import com.velvivia.drivemode.location.service.ActivityDetectionService;
import com.velvivia.drivemode.location.service.DestinationsSyncService;
import com.velvivia.drivemode.location.service.LocationsSyncService;
import com.velvivia.drivemode.location.service.RecentDestinationsSyncService;
import com.velvivia.drivemode.location.service.SpeedCheckService;
import com.velvivia.drivemode.message.service.PresetMessageSyncService;
import com.velvivia.drivemode.overlay2.framework.FirstSessionPopupService;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.velvivia.drivemode.pref.service.PreferenceSyncService;
import com.velvivia.drivemode.push.service.DrivemodeFirebaseInstanceIdService;
import com.velvivia.drivemode.push.service.DrivemodeFirebaseMessagingService;
import com.velvivia.drivemode.reward.service.RewardMilesSyncService;
import com.velvivia.drivemode.vehicle.service.AutomaticDetectionService;
import com.velvivia.drivemode.vehicle.service.OBD2Service;
import com.velvivia.drivemode.vehicle.service.VinliDetectionService;
import com.velvivia.drivemode.wearable.service.WearableListenerService;

import io.intercom.android.sdk.push.IntercomPushClient;

import dagger.Provides;

/**
 * Added, with a ServiceModule, to the application graph of each service. complete = false lets
 * it rely on the service's ForService Context and the application bindings.
 */
@dagger.Module(
        complete = false,
        library = true,
        injects = {
                OverlayService.class,
                OverlayService.MemberHolder.class,
                FirstSessionPopupService.class,
                WearableListenerService.class,
                ApplicationSyncService.class,
                DMAccountSyncService.class,
                DrivemodeApiService.class,
                PreferenceSyncService.class,
                DestinationsSyncService.class,
                ActivityDetectionService.class,
                LocationsSyncService.class,
                RecentDestinationsSyncService.class,
                SpeedCheckService.class,
                DrivemodeAccessibilityService.class,
                RewardMilesSyncService.class,
                PresetMessageSyncService.class,
                DrivemodeFirebaseInstanceIdService.class,
                DrivemodeFirebaseMessagingService.class,
                AutomaticDetectionService.class,
                VinliDetectionService.class,
                OBD2Service.class,
        }
)
public class DriveModeServiceModule {

    // Re-exposes the service-qualified Context as the plain Context. Anything in this graph that
    // asks for an unqualified Context then receives the service instead of some other Context.
    @Provides
    Context provideContext(@ForService Context serviceContext) {
        return serviceContext;
    }

    // The push client that hands the push token to the support chat; it has no injectable
    // constructor of its own.
    @Provides
    IntercomPushClient provideIntercomPushClient() {
        return new IntercomPushClient();
    }
}
