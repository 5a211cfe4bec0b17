/*
 * Reads message-category notifications built with NotificationCompat.MessagingStyle and turns each
 * styled message into a WearableMessage tied to the notification's reply action. parse filters by
 * category, extracts the style and asks findReplyAction for the first action whose RemoteInput
 * uses the result key "reply". If any of these steps finds nothing, the returned list stays empty.
 */
package com.velvivia.drivemode.message.model.messenger.notifications;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.WearableMessage;
import com.velvivia.drivemode.message.model.MessageParser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationMessagesParser implements MessageParser {

    @Inject
    public NotificationMessagesParser() {
    }

    /**
     * Scans actions in order and returns the first one holding a RemoteInput keyed exactly
     * "reply"; actions with other keys or no remote inputs are passed over, and null means none
     * matched.
     */
    private NotificationCompat.Action findReplyAction(Notification notification) {
        int numActions = NotificationCompat.getActionCount(notification);
        for (int i = 0; i < numActions; i++) {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if (action.getRemoteInputs() != null) {
                RemoteInput[] remoteInputs = action.getRemoteInputs();
                for (RemoteInput remoteInput : remoteInputs) {
                    if ("reply".equals(remoteInput.getResultKey())) {
                        return action;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<Message> parse(int id, String name, Notification notification) {
        List<Message> messages = new ArrayList<>();
        // Reading the category field throws NoSuchFieldError on platforms whose Notification lacks
        // it, and that case is treated like a non-message notification.
        try {
            if (!NotificationCompat.CATEGORY_MESSAGE.equals(notification.category)) {
                return messages;
            }
        } catch (NoSuchFieldError e) {
            return messages;
        }
        NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification);
        if (style != null) {
            NotificationCompat.Action replyAction = findReplyAction(notification);
            if (replyAction != null) {
                // Every message in the style becomes an entry; sender and text pass through
                // toSafeString, and all entries share the reply action's intent and the fixed key
                // "reply", the same key findReplyAction matched on.
                for (NotificationCompat.MessagingStyle.Message m : style.getMessages()) {
                    messages.add(new WearableMessage(id,
                            name,
                            StringUtils.toSafeString(m.getSender()),
                            null,
                            StringUtils.toSafeString(m.getText()),
                            replyAction.getActionIntent(),
                            "reply"));
                }
            }
        }
        return messages;
    }
}
