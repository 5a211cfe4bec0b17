/*
 * Turns a trip sharing push message into a TripHistory and broadcasts it in an intent made by
 * NotificationReceiver for the trip share request type. The Application is used both to build the
 * intent and to send it.
 */
package com.velvivia.drivemode.push.model;

import android.app.Application;
import android.content.Intent;

import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.push.receiver.NotificationReceiver;
import com.velvivia.drivemode.push.receiver.NotificationType;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import timber.log.Timber;

public class TripSharingProcessor implements FcmMessageProcessor {
  private final Application application;

  @Inject
  TripSharingProcessor(Application application) {
    this.application = application;
  }

  @Override
  public void process(RemoteMessage message) {
    Timber.d("received trip sharing message: %s", message.toString());
    Intent intent = NotificationReceiver.createIntent(application,
        NotificationType.TRIP_SHARE_REQUEST);
    // Each field is read by key from the message's string data map. id and type pass through as
    // they are, start_time and end_time are parsed as longs, and the distance and four coordinates
    // as doubles, e.g. "12.5" becomes 12.5. A missing key yields null, which makes parseLong throw
    // NumberFormatException and parseDouble throw NullPointerException, so process ends before the
    // broadcast.
    intent.putExtra("extra_trip_history",
                    new TripHistory(message.getData().get("id"),
                                    message.getData().get("type"),
                                    Long
                                        .parseLong(message.getData()
                                                       .get("start_time")),
                                    Long
                                        .parseLong(message.getData()
                                                       .get("end_time")),
                                    Double
                                        .parseDouble(message.getData()
                                                         .get("distance")),
                                    Double
                                        .parseDouble(message.getData()
                                                         .get("start_lat")),
                                    Double
                                        .parseDouble(message.getData()
                                                         .get("start_lng")),
                                    Double
                                        .parseDouble(message.getData()
                                                         .get("end_lat")),
                                    Double.parseDouble(message.getData()
                                                           .get("end_lng"))));
    application.sendBroadcast(intent);
  }
}
