package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.drivemode.location.service.ActivityDetectionService;
import com.google.android.gms.location.ActivityRecognition;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Asks Play services for activity recognition results while started; each result is delivered to
 * {@link ActivityDetectionService}.
 */
@Singleton
public class GoogleUserActivityTracker {

    private static final long DETECTION_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10L);

    private final Application application;

    @Inject
    public GoogleUserActivityTracker(Application application) {
        this.application = application;
    }

    public void start() {
        ActivityRecognition.getClient(application)
                .requestActivityUpdates(DETECTION_INTERVAL_MILLIS, createPendingIntent())
                .addOnFailureListener(e -> Timber.w(e, "could not request activity updates"));
    }

    public void stop() {
        ActivityRecognition.getClient(application)
                .removeActivityUpdates(createPendingIntent())
                .addOnFailureListener(e -> Timber.w(e, "could not remove activity updates"));
    }

    /**
     * The same intent each time, so stop finds the PendingIntent that start registered. Mutable,
     * since Play services adds the result to it.
     */
    private PendingIntent createPendingIntent() {
        return PendingIntentUtils.getService(application, 0,
                new Intent(application, ActivityDetectionService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
