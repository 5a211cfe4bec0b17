/*
 * Static helpers that build and show a toast in one call, from either text or a string resource;
 * the showToast pair just forward to show.
 */
package com.velvivia.drivemode.commons.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
        // Thrown so that the class can't be built even through reflection, since it holds only
        // static methods.
        throw new AssertionError();
    }

    /**
     * Shows a toast; the duration is {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}.
     */
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int textResId, int duration) {
        Toast.makeText(context, textResId, duration).show();
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, int textResId, int duration) {
        show(context, textResId, duration);
    }
}
