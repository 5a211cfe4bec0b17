/*
 * Builds WearableMessage entries from notifications that expose a reply action through the
 * wearable extender. parse reads the title, text and bigText extras and rearranges text and body
 * for the mail apps. It drops a notification whose body equals a string resource listed in
 * templates, then takes the reply intent and result key from findWearableAction. Per-package rules
 * follow: Telegram yields one message per blank-line block, Gmail requires a title, and the rest
 * require a reply intent. The injected Application is used only for the template resource lookup.
 */
package com.velvivia.drivemode.message.model.messenger.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.message.entity.Message;
import com.velvivia.drivemode.message.entity.WearableMessage;
import com.velvivia.drivemode.message.model.MessageParser;
import com.velvivia.drivemode.message.model.messenger.ExtensionMessenger.Apps;
import com.velvivia.drivemode.message.util.MessageParserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Parse wear extended notifications
 */
public class WearableMessagesParser implements MessageParser {
    /**
     * Maps a package name to the name of a string resource in that same package; a body equal to
     * that resource's value makes parse return no messages.
     */
    private static final Map<String, String> templates = Collections
            .unmodifiableMap(new HashMap<String, String>() {
                {
                    put("jp.naver.line.android", "pushdialog_simple_message");
                }
            });

    private final Application application;

    @Inject
    public WearableMessagesParser(Application application) {
        this.application = application;
    }

    /**
     * Returns the first wearable action that has any remote inputs, without checking their result
     * keys, or null when the extender lists none.
     */
    private NotificationCompat.Action findWearableAction(final Notification notification) {
        List<NotificationCompat.Action> actions = new NotificationCompat.WearableExtender(notification)
                .getActions();
        if (actions != null) {
            for (NotificationCompat.Action action : actions) {
                if (action.getRemoteInputs() != null) {
                    return action;
                }
            }
        }
        return null;
    }

    @Override
    public List<Message> parse(int id, String name, Notification notification) {
        List<Message> messages = new ArrayList<>();
        String title = NotificationCompat.getExtras(notification).getString("android.title");
        String text = null;
        String msg = null;
        if (NotificationCompat.getExtras(notification).get("android.text") != null) {
            text = NotificationCompat.getExtras(notification).get("android.text").toString();
        }
        String bigText = null;
        if (NotificationCompat.getExtras(notification).get("android.bigText") != null) {
            bigText = NotificationCompat.getExtras(notification).get("android.bigText").toString();
        }
        // For Gmail or Inbox, when bigText starts with text, the remainder becomes the body and
        // text is kept in its own field; e.g. text "Lunch" with bigText "Lunch at noon" gives msg
        // " at noon".
        if ((Apps.GMAIL.getPackageName().equals(name) || Apps.INBOX.getPackageName()
                .equals(name)) && !TextUtils.isEmpty(bigText) && !TextUtils.isEmpty(text)
                && bigText.startsWith(text)) {
            msg = bigText.substring(text.length());
        } else if ((Apps.GMAIL.getPackageName().equals(name) || Apps.INBOX.getPackageName()
                .equals(name)) && !TextUtils.isEmpty(bigText) && TextUtils.isEmpty(text)) {
            // With bigText but no text, the whole bigText is the body.
            msg = bigText;
        } else {
            // In every other case text becomes the body and its own field is cleared so the same
            // string isn't carried twice.
            msg = text;
            text = null;
        }
        // Only packages listed in templates trigger the resource lookup; for all others
        // msgTemplate stays null and nothing is ignored.
        String msgTemplate = templates.get(name);
        if (msgTemplate != null) {
            msgTemplate = ResourceUtils.getResourceValue(application, name, msgTemplate);
        }
        // An empty resource value never matches, so only a non-empty exact match ends parsing with
        // an empty list.
        if (!TextUtils.isEmpty(msgTemplate) && msgTemplate.equals(msg)) {
            Timber.d("ignoring!");
            return messages;
        }
        String key = null;
        PendingIntent intent = null;
        NotificationCompat.Action action = findWearableAction(notification);
        if (action != null) {
            // Takes the first non-null result key among the action's inputs; the intent is taken
            // from the action even when no key was found.
            for (RemoteInput input : action.getRemoteInputs()) {
                key = input.getResultKey();
                if (key != null) {
                    break;
                }
            }
            intent = action.getActionIntent();
        }
        // Defaults the key when there is no wearable action or none of its inputs had a key.
        if (key == null) {
            key = "extra_result_key";
        }
        // The body is truncated before any of the splitting or checks below.
        String body = MessageParserUtils.truncate(msg);
        if (Apps.TELEGRAM.getPackageName().equals(name)) {
            // Telegram bodies are split on blank lines into one message each, e.g. "Hi\n\nBye"
            // gives "Hi" and "Bye"; this branch requires neither a reply intent nor a non-empty
            // body.
            if (!TextUtils.isEmpty(body) && body.contains("\n\n")) {
                String[] lines = body.split("\n\n");
                for (String l : lines) {
                    messages.add(new WearableMessage(id,
                            name,
                            title,
                            text,
                            l,
                            intent,
                            key));
                }
            } else {
                messages.add(new WearableMessage(id,
                        name,
                        title,
                        text,
                        body,
                        intent,
                        key));
            }
        } else if (Apps.GMAIL.getPackageName().equals(name)) {
            // Gmail needs a body or bigText, a reply intent and a non-blank title.
            if ((!TextUtils.isEmpty(body) || !TextUtils.isEmpty(
                    bigText)) && intent != null && !StringUtils.isBlank(title)) {
                messages.add(new WearableMessage(id,
                        name,
                        title,
                        text,
                        body,
                        intent,
                        key));
            }
        } else {
            // Hangouts notifications whose key is dnd_duration_choice are skipped; all other
            // packages need a body or bigText and a reply intent.
            if (!Apps.HANGOUTS.getPackageName().equals(name) || !"dnd_duration_choice"
                    .equals(key)) {
                if ((!TextUtils.isEmpty(body) || !TextUtils.isEmpty(bigText)) && intent != null) {
                    messages.add(new WearableMessage(id,
                            name,
                            title,
                            text,
                            body,
                            intent,
                            key));
                }
            }
        }
        return messages;
    }
}
