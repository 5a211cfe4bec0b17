/*
 * Sets the app locale, injects the subclass's fields from the application's Dagger object graph,
 * and then hands the broadcast to handleBroadcast. onReceive is final, so every subclass gets this
 * order.
 */
package com.velvivia.drivemode.commons.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvivia.android.dagger.DaggerContext;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;

import dagger.ObjectGraph;

import timber.log.Timber;

/**
 * Base BroadcastReceiver wrapper injects fields for you.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    /* ================================================== [ Abstract methods ] ================================================== */

    public abstract void handleBroadcast(final Application application, final Intent intent);

    /* ================================================== [ Overriding methods ] ================================================== */

    @Override
    public final void onReceive(Context context, Intent intent) {
        final AppLocaleManager localeManager = AppLocaleManager.getInstance();
        if (localeManager != null) {
            localeManager.setLocale(context);
        }
        // The application context must implement DaggerContext or this cast throws. When the graph
        // is null the broadcast is logged and dropped, and handleBroadcast is not called.
        ObjectGraph objectGraph = ((DaggerContext) context.getApplicationContext()).getObjectGraph();
        if (objectGraph == null) {
            Timber.e("could not obtain object graph, not ready to handle broadcast");
        } else {
            objectGraph.inject(this);
            handleBroadcast((Application) context.getApplicationContext(), intent);
        }
    }
}
