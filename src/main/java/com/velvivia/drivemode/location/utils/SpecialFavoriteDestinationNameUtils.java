/*
 * Turns a stored favorite destination name into its display title. The home and work marker
 * strings become localized labels, an empty name becomes the no-title label, and any other name is
 * returned unchanged.
 */
package com.velvivia.drivemode.location.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvivia.drivemode.R;

public final class SpecialFavoriteDestinationNameUtils {

    private SpecialFavoriteDestinationNameUtils() {
        throw new AssertionError();
    }

    public static String resolveTitle(Context context, String destinationName) {
        String result;
        // The markers are checked first. A null name fails both equals tests and then matches
        // isEmpty, so null also yields the no-title label.
        if (isHome(destinationName)) {
            result = context.getString(R.string.special_favorite_destination_home);
        } else if (isWork(destinationName)) {
            result = context.getString(R.string.special_favorite_destination_work);
        } else if (TextUtils.isEmpty(destinationName)) {
            result = context.getString(R.string.no_title_name);
        } else {
            result = destinationName;
        }
        return result;
    }

    // Marker title stored for the special "home" favorite
    public static boolean isHome(String title) {
        return "@@@DRIVEMODE_HOME@@@".equals(title);
    }

    // Marker title stored for the special "work" favorite
    public static boolean isWork(String title) {
        return "@@@DRIVEMODE_WORK@@@".equals(title);
    }

}
