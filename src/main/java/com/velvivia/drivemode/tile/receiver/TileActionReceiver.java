/*
 * Broadcast receiver that the tile click reaches. It toggles the overlay service, stopping it when
 * it is running and starting it when it is stopped, and records the tile as the origin.
 */
package com.velvivia.drivemode.tile.receiver;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import javax.inject.Inject;

public class TileActionReceiver extends BaseBroadcastReceiver {

    @Inject
    OverlayServiceFacade overlayServiceFacade;

    @Override
    public void handleIntent(Application application, Intent intent) {
        // overlayServiceFacade must be injected before this runs, or getStatus throws
        // NullPointerException. Any status other than RUNNING or STOP leaves the service
        // untouched.
        switch (overlayServiceFacade.getStatus()) {
            case RUNNING:
                overlayServiceFacade.stop(StopOrigin.FROM_TILE);
                break;
            case STOP:
                overlayServiceFacade.start(StartOrigin.FROM_TILE);
                break;
        }

    }
}
