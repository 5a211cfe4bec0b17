package com.velvivia.android.dagger.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvivia.android.dagger.DaggerContext;

/**
 * {@link BroadcastReceiver} that is injected from the application graph on each broadcast, then
 * handles it in {@link #onHandleIntent(Application, Intent)}.
 */
public abstract class DaggerBroadcastReceiver extends BroadcastReceiver {

    public abstract void onHandleIntent(Application application, Intent intent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The application must implement DaggerContext or this cast throws ClassCastException.
        final Application application = (Application) context.getApplicationContext();
        ((DaggerContext) application).inject(this);
        onHandleIntent(application, intent);
    }
}
