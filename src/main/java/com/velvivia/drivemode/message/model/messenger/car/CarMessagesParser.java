/*
 * Turns a notification that carries car conversation extras into at most one CarMessage, returning
 * an empty list when the "android.car.EXTENSIONS" bundle or its nested "car_conversation" bundle
 * is absent. The title joins the participant names with commas, and the text comes from the
 * notification's text extras. The reply and read PendingIntents and the remote input result key
 * are taken from the conversation bundle.
 */
package com.velvivia.drivemode.message.model.messenger.car;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.message.entity.CarMessage;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.model.MessageParser;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Parser for {@link com.velvivia.drivemode.message.entity.CarMessage}
 * <p>
 */
@TargetApi(20)
public class CarMessagesParser implements MessageParser {

    @Inject
    public CarMessagesParser() {

    }

    @Override
    public List<Message> parse(int statusBarID, String mPackage, Notification mNotification) {
        List<Message> messages = new ArrayList<>();
        final Bundle wearableBundle = NotificationCompat.getExtras(mNotification).getBundle("android.car.EXTENSIONS");
        if (wearableBundle == null) {
            return messages;
        }
        final Bundle carExtensions = wearableBundle.getBundle("car_conversation");
        if (carExtensions == null) {
            return messages;
        }
        String text = null;
        String bigText = null;
        // Both extras may be styled CharSequences, so toString keeps only the characters; either
        // stays null when the extra is missing, which the mail check below treats as empty.
        if (NotificationCompat.getExtras(mNotification).get(Notification.EXTRA_TEXT) != null) {
            text = NotificationCompat.getExtras(mNotification).get(Notification.EXTRA_TEXT).toString();
        }
        if (NotificationCompat.getExtras(mNotification).get(Notification.EXTRA_BIG_TEXT) != null) {
            bigText = NotificationCompat.getExtras(mNotification).get(Notification.EXTRA_BIG_TEXT).toString();
        }
        String title = StringUtils.join(carExtensions.getStringArray("participants"), ',');
        String subtitle = null;
        // Mail apps put the subject in the text and prefix the big text with it
        if ((ExtensionMessenger.Apps.GMAIL.getPackageName().equals(mPackage) || ExtensionMessenger.Apps.INBOX.getPackageName().equals(mPackage)) && !TextUtils.isEmpty(bigText)
                && !TextUtils.isEmpty(text) && bigText.startsWith(text)) {
            subtitle = text;
            // For example, text "Meeting" and big text "Meeting moved to 3pm" give subtitle
            // "Meeting" and text " moved to 3pm", with the leading space kept since nothing is
            // trimmed.
            text = bigText.substring(text.length());
        }

        RemoteInput remote = carExtensions.getParcelable("remote_input");
        // Falls back to "extra_result_key" when the remote input or its result key is absent.
        String extraResultKey = (remote == null || remote.getResultKey() == null ? "extra_result_key" : remote.getResultKey());
        // Either intent may be null when its key is absent; it is passed on unchanged.
        PendingIntent remotePendingIntent = carExtensions.getParcelable("on_reply");
        PendingIntent readPendingIntent = carExtensions.getParcelable("on_read");

        messages.add(new CarMessage(statusBarID, mPackage, title, subtitle, text, remotePendingIntent, extraResultKey, readPendingIntent));
        return messages;
    }
}
