/*
 * Handles a churn-prediction push by logging the message and broadcasting a feedback-request
 * intent built by ChurnPredictionReceiver; nothing else in the message is read.
 */
package com.velvivia.drivemode.push.model;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.push.receiver.ChurnPredictionReceiver;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import timber.log.Timber;

public class ChurnPredictionProcessor implements FcmMessageProcessor {

    private final Application application;

    @Inject
    public ChurnPredictionProcessor(Application application) {
        this.application = application;
    }

    private void sendFeedbackRequest() {
        Intent intent = ChurnPredictionReceiver.createIntent(application,
                ChurnPredictionReceiver.Type.FEEDBACK_REQUEST);
        // The broadcast is sent through the Application context, so it does not rely on any
        // activity being alive.
        application.sendBroadcast(intent);
    }

    @Override
    public void process(RemoteMessage message) {
        Timber.d("received message: " + message.toString());
        sendFeedbackRequest();
    }

}
