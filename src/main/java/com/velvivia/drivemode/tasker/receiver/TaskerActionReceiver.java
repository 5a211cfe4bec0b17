/*
 * Carries out a saved Tasker action when Tasker fires the plug-in setting. handleBroadcast scrubs
 * the intent and drops any action other than FIRE_SETTING. It then checks the attached bundle with
 * PluginBundleManager and starts or stops the overlay through the injected facade, tagging the
 * call with the Tasker origin.
 */
package com.velvivia.drivemode.tasker.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.twofortyfouram.spackle.bundle.BundleScrubber;
import com.velvivia.drivemode.tasker.helper.PluginBundleManager;

import javax.inject.Inject;

import timber.log.Timber;

public class TaskerActionReceiver extends BaseBroadcastReceiver {

    @Inject
    OverlayServiceFacade overlayService;

    @Override
    public void handleBroadcast(Application application, final Intent rawIntent) {
        // Scrubbing runs before any extra or the action is read.
        BundleScrubber.scrub(rawIntent);
        if (!"com.twofortyfouram.locale.intent.action.FIRE_SETTING".equals(rawIntent.getAction())) {
            Timber.e("Received unexpected Intent action %s", rawIntent.getAction());
            return;
        }

        final Bundle bundle = rawIntent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        // A null bundle, a missing key, an extra key or an empty mode string ends the broadcast
        // here with nothing done.
        if (!PluginBundleManager.isValidBundle(bundle))
            return;

        switch (PluginBundleManager.getActionMode(bundle)) {
            case START_TAB:
                overlayService.startFrom(StartOrigin.FROM_TASKER_ACTION);
                break;
            case STOP_TAB:
                overlayService.stopFrom(StopOrigin.FROM_TASKER_ACTION);
                break;
        }
    }
}
