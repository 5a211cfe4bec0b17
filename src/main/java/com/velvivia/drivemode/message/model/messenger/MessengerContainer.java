/*
 * Single entry point over the SMS and notification-extension messengers. sendMessage dispatches a
 * reply by the message's concrete type, and sendOutgoing goes straight to SMS. observeMessages
 * merges incoming messages from both messengers with a local subject into one buffered stream.
 */
package com.velvivia.drivemode.message.model.messenger;

import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.DemoMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.OutgoingMessage;
import com.velvivia.drivemode.message.entity.SmsMessage;
import com.velvivia.drivemode.message.entity.WearableMessage;
import com.velvivia.drivemode.message.model.messenger.sms.SmsMessenger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the messengers, {@link SmsMessenger} and {@link ExtensionMessenger}.
 */
@Singleton
public class MessengerContainer {

  private final SmsMessenger smsMessenger;
  private final ExtensionMessenger extensionMessenger;
  private final PublishSubject<Message> messageSubject;

  @Inject
  public MessengerContainer(SmsMessenger smsMessenger, ExtensionMessenger extensionMessenger) {
    this.smsMessenger = smsMessenger;
    this.extensionMessenger = extensionMessenger;
    this.messageSubject = PublishSubject.create();
  }

  public Completable sendMessage(Message message, String text, OutgoingMessage.Type type) {
    Completable result;
    // A null type becomes OUTGOING before dispatch, so neither messenger ever receives null.
    if (type == null) {
      type = OutgoingMessage.Type.OUTGOING;
    }

    if (message instanceof SmsMessage) {
      result = smsMessenger.sendMessage(message, text, type);
    } else if (message instanceof WearableMessage || message instanceof CarMessage) {
      result = extensionMessenger.sendReply(message, text, type);
    } else if (message instanceof DemoMessage) {
      // Demo messages complete at once without sending anything.
      result = Completable.create( CompletableEmitter::onComplete);
    } else {
      // Any other Message subtype, or a null message, throws here as soon as sendMessage is
      // called.
      throw new IllegalArgumentException("Wtf!");
    }
    return result;
  }

  public Completable sendOutgoing(OutgoingMessage message) {
    return smsMessenger.sendOutgoingMessage(message);
  }

  public Flowable<Message> observeMessages() {
    // Each call subscribes a fresh extension stream, which also reseeds its duplicate stamps; the
    // subject is converted with a buffer because it has no backpressure of its own.
    return Flowable.merge(smsMessenger.receiveMessages(),
            extensionMessenger.observeMessages(),
            messageSubject.toFlowable(BackpressureStrategy.BUFFER))
            .onBackpressureBuffer();
  }

}
