/*
 * Caps message text at 500 characters.
 */
package com.velvivia.drivemode.message.util;

import android.text.TextUtils;

public class MessageParserUtils {
    public static String truncate(String text) {
        // Null, empty or short text is returned as is, while a 620-character text becomes its
        // first 500 characters.
        if (TextUtils.isEmpty(text) || text.length() <= 500) {
            return text;
        } else {
            return text.substring(0, 500);
        }
    }
}
