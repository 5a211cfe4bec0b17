/*
 * Formats a string resource, filling an "app_name" placeholder with the app's name when the
 * template contains one, and returns the result as a plain String.
 */
package com.velvivia.drivemode.commons.locale;

import android.content.Context;

import com.velvivia.drivemode.R;
import com.squareup.phrase.Phrase;

public class PhraseUtils {

    public static CharSequence formatWithAppName(Context context, int resId) {
        return Phrase.from(context, resId).putOptional("app_name", context.getString(R.string.app_name)).format().toString();
    }
}
