/*
 * Turns a big-text-style notification into at most one WearableMessage that carries the title, the
 * expanded text, and the action and result key to reply through. It scans the notification's
 * actions for ones with remote inputs and keeps the last such action together with its last input.
 * It returns an empty list when the extras, title, big text or a replyable action is missing.
 */
package com.velvivia.drivemode.message.model.messenger.notifications

import android.app.Notification
import android.support.v4.app.NotificationCompat
import android.support.v4.app.RemoteInput

import com.velvivia.drivemode.message.entity.Message
import com.velvivia.drivemode.message.entity.WearableMessage
import com.velvivia.drivemode.message.model.MessageParser

import java.util.Collections

import javax.inject.Inject

class BigTextStyleMessagesParser 
@Inject constructor(
) : MessageParser {

    companion object {
    }

    override fun parse(id: Int, packageName: String, notification: Notification): List<Message> {
        val extras = NotificationCompat.getExtras(notification)
        return if (extras != null) {
            // Any missing value ends the parse with an empty list instead of a partial message.
            val title: String = extras.getString(Notification.EXTRA_TITLE) ?: return emptyList()
            val bigText: CharSequence = extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT) ?: return emptyList()

            var remoteInput: RemoteInput? = null
            var action: NotificationCompat.Action? = null

            val count = NotificationCompat.getActionCount(notification);
            // Later matches overwrite earlier ones, so the last action with inputs wins. With
            // actions A (no inputs), B (one input) and C (two inputs), C and its second input are
            // chosen.
            for (i in 0..count - 1) {
                val actionCompat = NotificationCompat.getAction(notification, i)
                // An action whose inputs are null is skipped without touching the current choice.
                val remoteInputs: Array<out RemoteInput?> = actionCompat.getRemoteInputs() ?: continue
                if (!remoteInputs.isEmpty()) {
                    remoteInput = remoteInputs.get(remoteInputs.size - 1)
                    action = actionCompat
                }
            }

            if (action == null) return emptyList()
            // Also catches a null element taken from the inputs array.
            if (remoteInput == null) return emptyList()

            val data = mutableListOf<Message>()
            data.add(WearableMessage(id, packageName, title, null, bigText.toString(), action.actionIntent, remoteInput.getResultKey()))
            data
        } else {
            // A notification without extras yields an empty list.
            Collections.emptyList<Message>()
        }
    }
}
