/*
 * Turns a notification posted by a messaging app into wearable message entities that carry the
 * sender title, text and a reply target. parseMessages reads the title, text and big text extras
 * and splits email-style big text into a summary and a body. It then takes the first action with
 * remote inputs as the reply action. Finally it applies per-app rules: Telegram text is split into
 * several messages, Gmail needs a title, and every other app needs a reply intent. The parser
 * keeps no state, so one instance can serve any number of calls.
 */
package com.velvivia.drivemode.message.model.messenger.wearable;

import android.app.Notification;
import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.WearableMessage;
import com.velvivia.drivemode.message.model.MessageParser;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WearableMessagesParser implements MessageParser {

    @Inject
    public WearableMessagesParser() {

    }

    /**
     * Scans only the wearable extender's actions, not the notification's normal actions, and
     * returns the first one that declares any remote input, or null if none does.
     */
    private NotificationCompat.Action findReplyAction(Notification notification) {
        List<NotificationCompat.Action> actions = new NotificationCompat.WearableExtender(notification).getActions();
        if (actions != null) {
            // Find quick reply action
            for (NotificationCompat.Action action : actions) {
                RemoteInput[] remoteInputs = action.getRemoteInputs();
                if (remoteInputs != null) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * Returns zero or more messages and never null; with no matching data the list comes back
     * empty.
     */
    @Override
    public List<Message> parseMessages(int notificationId, String packageName, Notification notification) {
        List<Message> messages = new ArrayList<>();

        String contentTitle = NotificationCompat.getExtras(notification).getString(Notification.EXTRA_TITLE);
        // The text extras are stored as CharSequence, possibly styled, so they are read with get()
        // and converted with toString() rather than read with getString().
        String contentText = NotificationCompat.getExtras(notification).get(Notification.EXTRA_TEXT) != null ? NotificationCompat.getExtras(notification).get(Notification.EXTRA_TEXT).toString() : null;
        String bigContentText = NotificationCompat.getExtras(notification).get(Notification.EXTRA_BIG_TEXT) != null ? NotificationCompat.getExtras(notification).get(Notification.EXTRA_BIG_TEXT).toString() : null;

        boolean isGmail = ExtensionMessenger.Apps.GMAIL.getPackageName().equals(packageName);
        boolean isEmailApp = ExtensionMessenger.Apps.INBOX.getPackageName().equals(packageName);
        String summaryText = null;
        String messageText = null;
        // The big text starts with the content text; keep the rest as the message body
        if ((isGmail || isEmailApp) &&
                !TextUtils.isEmpty(bigContentText) &&
                !TextUtils.isEmpty(contentText) &&
                bigContentText.startsWith(contentText)) {
            summaryText = contentText;
            // Example: content "Lunch?" with big text "Lunch? See you at noon" gives summary
            // "Lunch?" and body " See you at noon"; the leading space is kept.
            messageText = bigContentText.substring(contentText.length());
        } else {
            messageText = contentText;
        }

        // findReplyAction only returns an action whose remote inputs are non-null, so the loop
        // below cannot hit a null array.
        NotificationCompat.Action action = findReplyAction(notification);
        PendingIntent replyIntent = null;
        String replyResultKey = null;
        if (action != null) {
            RemoteInput[] remoteInput = action.getRemoteInputs();
            // Keeps the first non-null result key; the intent is taken from the action even when
            // no input supplies a key.
            for (RemoteInput remote : remoteInput) {
                replyResultKey = remote.getResultKey();
                if (replyResultKey != null) {
                    break;
                }
            }
            replyIntent = action.getActionIntent();
        }
        if (replyResultKey == null) {
            // A fixed fallback key, so every message built below has a non-null result key.
            replyResultKey = "extra_result_key";
        }
        // Telegram messages are added even when there is no reply intent, unlike the other
        // branches.
        if (ExtensionMessenger.Apps.TELEGRAM.getPackageName().equals(packageName)) {
            if (!TextUtils.isEmpty(messageText) && messageText.contains("\n\n")) {
                // Example: "hi\n\nhow are you" becomes two messages, "hi" and "how are you",
                // sharing the same title, summary and reply target.
                for (String part : messageText.split("\n\n")) {
                    messages.add(new WearableMessage(notificationId, packageName, contentTitle, summaryText, part, replyIntent, replyResultKey));
                }
            } else {
                messages.add(new WearableMessage(notificationId, packageName, contentTitle, summaryText, messageText, replyIntent, replyResultKey));
            }
        } else if (ExtensionMessenger.Apps.GMAIL.getPackageName().equals(packageName)) {
            // Gmail needs a non-empty title as well as a reply intent; non-empty big text alone
            // also qualifies, even when the body is empty.
            if ((!TextUtils.isEmpty(messageText) || !TextUtils.isEmpty(bigContentText)) &&
                    replyIntent != null &&
                    !StringUtils.isEmpty(contentTitle)) {
                messages.add(new WearableMessage(notificationId, packageName, contentTitle, summaryText, messageText, replyIntent, replyResultKey));
            }
        } else if ((!TextUtils.isEmpty(messageText) || !TextUtils.isEmpty(bigContentText)) &&
                replyIntent != null) {
            messages.add(new WearableMessage(notificationId, packageName, contentTitle, summaryText, messageText, replyIntent, replyResultKey));
        }
        return messages;
    }
}
