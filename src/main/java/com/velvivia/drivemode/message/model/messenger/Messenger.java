/*
 * Contract for any source that publishes incoming messages as an RxJava Observable stream.
 */
package com.velvivia.drivemode.message.model.messenger;

import com.velvivia.drivemode.message.entity.IncomingMessage;

import rx.Observable;

public interface Messenger {
    Observable<IncomingMessage> getMessages();
}
