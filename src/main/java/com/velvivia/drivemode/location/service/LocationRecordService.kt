/*
 * Starts location recording when an activity-recognition result arriving as a service start intent
 * reports movement. Each start command is checked synchronously for the most probable detected
 * activity before the base service handles the command. Still and unknown activities leave
 * recording untouched, and the recording manager is injected through the modules this service
 * supplies.
 */
package com.velvivia.drivemode.location.service

import android.content.Intent
import com.velvivia.android.dagger.ServiceModule
import com.velvivia.android.dagger.service.DaggerService
import com.velvivia.drivemode.DriveModeServiceModule
import com.velvivia.drivemode.location.model.LocationRecordManager
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import java.util.Arrays
import javax.inject.Inject
import rx.subjects.PublishSubject
import timber.log.Timber

/**
 * This service starts location recording when a recognized activity arrives.
 */

class LocationRecordService: DaggerService() {
    @Inject
    lateinit var locationRecordManager: LocationRecordManager
    private val activitySubject = PublishSubject.create<DetectedActivity>()

    /**
     * Returns the two modules for this service's injection graph, one of them built with the
     * service instance itself.
     */
    override fun getModules(): MutableList<Any> {
        return Arrays.asList<Any>(ServiceModule(this), DriveModeServiceModule())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        onActivityRecognized(intent)
        // The return value of the base class decides the restart behaviour; this method only adds
        // the recognition check before it.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun onActivityRecognized(intent: Intent?) {
        if (intent != null) {
            // Reads the recognition result carried in the intent's extras.
            val result = ActivityRecognitionResult.extractResult(intent)
            Timber.d("Recognized activity: %s", result.getMostProbableActivity()?.getType()?.toString())

            // IN_VEHICLE, ON_BICYCLE, ON_FOOT, RUNNING, WALKING and TILTING each start recording.
            // STILL, UNKNOWN and any type not listed do nothing, because the when has no else
            // branch.
            when(result.getMostProbableActivity().getType()) {
                DetectedActivity.IN_VEHICLE -> locationRecordManager.start()
                DetectedActivity.ON_BICYCLE -> locationRecordManager.start()
                DetectedActivity.ON_FOOT -> locationRecordManager.start()
                DetectedActivity.RUNNING -> locationRecordManager.start()
                DetectedActivity.UNKNOWN -> {}
                DetectedActivity.WALKING -> locationRecordManager.start()
                DetectedActivity.TILTING -> locationRecordManager.start()
                DetectedActivity.STILL -> {}
            }
        }
    }

    companion object {
    }
}
