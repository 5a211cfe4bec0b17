/*
 * Receives activity-recognition intents and forwards each result to GoogleDrivingDetectionManager.
 * onHandleIntent runs on the IntentService worker thread, so the result is posted through the
 * injected Handler and onActivityUpdate runs on that handler's thread instead. Both dependencies
 * come from the modules returned by getModules.
 */
package com.velvivia.drivemode.location.service;

import android.content.Intent;
import android.os.Handler;

import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerIntentService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ActivityDetectionService extends DaggerIntentService {
    private static final String TAG = ActivityDetectionService.class.getSimpleName();

    @Inject Handler handler;

    @Inject GoogleDrivingDetectionManager drivingDetectionManager;


    public ActivityDetectionService() {
        // TAG becomes the IntentService worker name.
        super(TAG);
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.<Object>asList(new ServiceModule(this), new DriveModeServiceModule());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If injection has not filled these fields, the intent is logged and dropped rather than
        // failing on a null dereference.
        if (handler == null || drivingDetectionManager == null) {
            Timber.w("seems no object graph for this service now.");
            return;
        }
        if (ActivityRecognitionResult.hasResult(intent)) {
            final ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            // The result is extracted here on the worker thread and captured by the lambda, so the
            // handler only carries the finished object across threads.
            handler.post(() -> drivingDetectionManager.onActivityUpdate(result));
        }
    }

}
