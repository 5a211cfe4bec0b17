/*
 * Converts one posted notification, given its id and source package, into a list of messages.
 */
package com.velvivia.drivemode.message.model;

import android.app.Notification;

import com.velvivia.drivemode.message.entity.Message;

import java.util.List;

public interface MessageParser {

    List<Message> parse(int id, String packageName, Notification notification);

}
