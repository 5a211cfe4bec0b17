/*
 * Receives the callback broadcast from a share chooser and records a trip share in analytics with
 * the package of the app the user picked. It reports only when the intent carries both the chosen
 * component and a trip id; otherwise the broadcast is ignored.
 */
package com.velvivia.drivemode.tripsharing.receiver

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.content.Intent

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver
import com.velvivia.drivemode.analytics.model.AnalyticsManager

import javax.inject.Inject

class IntentChooserCallbackReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @SuppressLint("InlinedApi")
    override fun onHandleIntent(application: Application, intent: Intent) {
        if (intent.hasExtra(Intent.EXTRA_CHOSEN_COMPONENT) && intent.hasExtra("extra_trip_id")) {
            val componentName = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            val tripId = intent.getStringExtra("extra_trip_id")

            // The content type is always reported as "text/plain", and the package is null when
            // the chosen component extra holds no value.
            analyticsManager.trackTripShared(tripId, componentName?.packageName, "text/plain")
        }
    }

    companion object
}
