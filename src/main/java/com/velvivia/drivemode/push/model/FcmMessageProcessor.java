/*
 * Common handler type that FcmMessageClassifier returns and each push processor implements.
 */
package com.velvivia.drivemode.push.model;

import com.google.firebase.messaging.RemoteMessage;

public interface FcmMessageProcessor {

    void process(RemoteMessage message);
}
