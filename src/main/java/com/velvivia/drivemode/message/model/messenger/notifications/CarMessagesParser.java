/*
 * Turns a notification that carries car-conversation extras into CarMessage entries. parse walks
 * the extras down to the conversation bundle and reads the participants, reply key and reply and
 * read intents. It then applies package-specific rules for the mail apps and for a Hangouts
 * do-not-disturb prompt. Finally it emits one message per bundled conversation entry, or a single
 * message from the notification text when no entry array exists. An empty list means the
 * notification offered nothing that can be replied to.
 */
package com.velvivia.drivemode.message.model.messenger.notifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.model.MessageParser;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;
import com.velvivia.drivemode.message.util.MessageParserUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
public class CarMessagesParser implements MessageParser {

    @Inject
    public CarMessagesParser() {
    }

    @Override
    public List<Message> parse(int id, String name, Notification notification) {
        List<Message> messages = new ArrayList<>();
        // A missing car extension or conversation bundle ends parsing early with an empty list
        // rather than null, so callers get a list from every return.
        Bundle extension = NotificationCompat.getExtras(notification).getBundle("android.car.EXTENSIONS");
        if (extension == null) {
            Timber.d("no extension");
            return messages;
        }
        Bundle conversation = extension.getBundle("car_conversation");
        if (conversation == null) {
            Timber.d("no conversation");
            return messages;
        }
        Parcelable[] texts = conversation.getParcelableArray("messages");
        String title = null;
        String msg = null;
        String text = null;
        // Text extras are read as Object and flattened with toString; msg feeds only the fallback
        // single message below, and the title for the mail apps.
        if (NotificationCompat.getExtras(notification).get("android.text") != null) {
            msg = NotificationCompat.getExtras(notification).get("android.text").toString();
        }
        if (NotificationCompat.getExtras(notification).get("android.bigText") != null) {
            text = NotificationCompat.getExtras(notification).get("android.bigText").toString();
        }
        String from = StringUtils.join(conversation.getStringArray("participants"), ',');
        RemoteInput remoteInput = conversation.getParcelable("remote_input");
        String key = null;
        if (remoteInput != null) {
            key = remoteInput.getResultKey();
        }
        // Falls back to "extra_result_key" when there is no RemoteInput or it has no result key,
        // so every CarMessage built here carries a non-null key.
        if (key == null) {
            key = "extra_result_key";
        }
        PendingIntent onReply = conversation.getParcelable("on_reply");
        PendingIntent onRead = conversation.getParcelable("on_read");
        // For Gmail or Inbox, when bigText starts with text, the shared prefix becomes the title
        // and the remainder the body; e.g. text "Lunch" with bigText "Lunch at noon" gives title
        // "Lunch" and msg " at noon".
        if ((ExtensionMessenger.Apps.GMAIL.getPackageName().equals(name) ||
                ExtensionMessenger.Apps.INBOX.getPackageName().equals(name))
                && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(msg) && text.startsWith(msg)) {
            title = msg;
            msg = text.substring(msg.length());
        }
        // A Hangouts notification whose reply key is dnd_duration_choice loses its reply intent,
        // which makes the onReply check below return an empty list.
        if (ExtensionMessenger.Apps.HANGOUTS.getPackageName().equals(name)
                && "dnd_duration_choice".equals(key)) {
            msg = null;
            onReply = null;
        }
        // Without a reply intent no message is produced, even when the conversation holds texts.
        if (onReply != null) {
            if (texts != null) {
                for (Parcelable t : texts) {
                    // Entries that are not Bundles are skipped; each Bundle's text is truncated,
                    // and all entries share the same participant list, title, key and intents.
                    if (t instanceof Bundle) {
                        String body = MessageParserUtils.truncate(((Bundle) t).getString("text"));
                        messages.add(new CarMessage(id, name, from, title, body,
                                onReply, key, onRead));
                    }
                }
            } else {
                // Fallback when the conversation has no messages array: one message from the
                // notification text, skipped if that text is empty.
                if (!TextUtils.isEmpty(msg)) {
                    messages.add(new CarMessage(id, name, from, title,
                            MessageParserUtils.truncate(msg), onReply, key, onRead));
                }
            }
        }
        return messages;
    }
}
