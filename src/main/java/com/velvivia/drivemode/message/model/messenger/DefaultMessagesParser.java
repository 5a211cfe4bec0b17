/*
 * A MessageParser that extracts nothing from the notification.
 */
package com.velvivia.drivemode.message.model.messenger;

import android.app.Notification;

import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.model.MessageParser;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class DefaultMessagesParser implements MessageParser {
    @Inject
    public DefaultMessagesParser() {
    }

    @Override
    public List<Message> parse(int messageId, String packageName, Notification notification) {
        // The message id, package name and notification are ignored, and the result is always
        // Collections.emptyList(), which is immutable.
        return Collections.emptyList();
    }
}
