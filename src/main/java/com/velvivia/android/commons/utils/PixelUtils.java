package com.velvivia.android.commons.utils;

import android.content.Context;

public final class PixelUtils {

    private PixelUtils() {
        throw new AssertionError();
    }

    /**
     * Converts density-independent pixels to pixels of the context's display, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPixel(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
