/*
 * Dispatches incoming API action broadcasts by their action string. START opens the main activity
 * and STOP stops the overlay service. The other listed actions, including the four vehicle
 * warnings, are handed to the overlay service only while it reports RUNNING.
 */
package com.velvivia.drivemode.api.receiver;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import javax.inject.Inject;

/**
 * Receiver for API action intents; most are forwarded to the overlay service while it is running.
 *
 */
public class ApiActionsReceiver extends BaseBroadcastReceiver {
    @Inject
    OverlayServiceFacade overlayService;
    @Inject
    ApiActionsManager apiActions;

    @Override
    public void handleBroadcast(Application context, Intent intent) {
        switch (intent.getAction()) {
            case "com.dravero.action.START":
                // The context here is an Application, not an Activity, so starting the activity
                // needs FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(MainActivity.createIntent(context, StartOrigin.FROM_API_ACTION)
                             .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "com.dravero.action.STOP":
                overlayService.stopFrom(StopOrigin.FROM_API_ACTION);
                break;
            case "com.dravero.action.SHOW":
            case "com.dravero.action.HIDE":
            case "com.dravero.action.MENU_TOGGLE":
            case "com.dravero.action.MENU_TOGGLE_SHORTCUT":
            case "com.dravero.action.VOLUME_UP":
            case "com.dravero.action.VOLUME_DOWN":
            case "hsvl.intent.action.WARNING_CHARGING_SYSTEM":
            case "hsvl.intent.action.WARNING_LOW_FUEL":
            case "hsvl.intent.action.WARNING_LOW_OIL_PRESSURE":
            case "hsvl.intent.action.WARNING_LOW_TIRE_PRESSURE":
                // Actions that arrive while the overlay is in any other state are discarded, not
                // queued. Actions not listed in the switch are ignored.
                if (overlayService.getServiceState() == OverlayServiceFacade.OverlayServiceState.RUNNING) {
                    overlayService.sendApiAction(intent);
                }
                break;
        }

    }
}
