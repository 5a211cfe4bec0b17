/*
 * For messages that can answer with text; sendReply returns Kotlin Unit and may throw.
 */
package com.velvivia.drivemode.message.entity;

import android.app.PendingIntent;
import android.content.Context;

import java.io.IOException;

import kotlin.Unit;

public interface Replyable {
    Unit sendReply(Context context, String text) throws PendingIntent.CanceledException, IOException;
}
