/*
 * No-op processor that FcmMessageClassifier returns for null, untyped or unrecognized messages; it
 * only writes a debug log line.
 */
package com.velvivia.drivemode.push.model;

import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import timber.log.Timber;

public class FallbackMessageProcessor implements FcmMessageProcessor {

    @Inject
    public FallbackMessageProcessor() {
    }

    @Override
    public void process(RemoteMessage message) {
        Timber.d("no operation");
    }
}
