/*
 * Turns an inbox-style notification into one WearableMessage per text line, all sharing the title
 * and the same reply action and result key. The action scan works as in the big-text parser: the
 * last action with remote inputs wins, along with its last input. It returns an empty list when
 * the extras, title, lines or a replyable action is missing.
 */
package com.velvivia.drivemode.message.model.messenger.notifications

import android.app.Application
import android.app.Notification
import android.support.v4.app.NotificationCompat
import android.support.v4.app.RemoteInput

import com.velvivia.drivemode.message.entity.Message
import com.velvivia.drivemode.message.entity.WearableMessage
import com.velvivia.drivemode.message.model.MessageParser

import java.util.Collections

import javax.inject.Inject

class InboxStyleMessagesParser 
@Inject constructor(
    private val application: Application
) : MessageParser {

    companion object {
    }

    override fun parse(id: Int, packageName: String, notification: Notification): List<Message> {
        val extras = NotificationCompat.getExtras(notification)
        return if (extras != null) {
            val title: String = extras.getString(Notification.EXTRA_TITLE) ?: return emptyList()
            // Lines are read as an array, so each line becomes its own message.
            val bigText: Array<out CharSequence> = extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES) ?: return emptyList()

            var remoteInput: RemoteInput? = null
            var action: NotificationCompat.Action? = null

            val count = NotificationCompat.getActionCount(notification);
            // Each action with a non-empty input array replaces the previous choice, so the last
            // such action is kept.
            for (i in 0..count - 1) {
                val actionCompat = NotificationCompat.getAction(notification, i)
                val remoteInputs: Array<out RemoteInput?> = actionCompat.getRemoteInputs() ?: continue
                if (!remoteInputs.isEmpty()) {
                    remoteInput = remoteInputs.get(remoteInputs.size - 1)
                    action = actionCompat
                }
            }

            // Without a replyable action nothing is returned, even if there are lines.
            if (action == null) return emptyList()
            if (remoteInput == null) return emptyList()

            val data = mutableListOf<Message>()
            // Three lines give three messages with the same id and reply target, in line order. An
            // empty array gives an empty list.
            bigText.forEach {
                data.add(WearableMessage(id, packageName, title, null, it.toString(), action.actionIntent, remoteInput.getResultKey()))
            }
            data
        } else {
            // A notification without extras yields an empty list.
            Collections.emptyList<Message>()
        }
    }
}
