/*
 * Static helpers that fade a modal overlay view between transparent and 75% opacity over 150
 * milliseconds.
 */
package com.velvivia.drivemode.commons.ui;

import android.view.View;

public final class ModalUtils {
    private ModalUtils() {
        // Even a reflective call cannot create an instance.
        throw new AssertionError();
    }

    public static void fadeIn(View modalLayer) {
        modalLayer.setAlpha(0);
        modalLayer.setVisibility(View.VISIBLE);
        modalLayer.animate().alpha(0.75f).setDuration(150).start();
    }

    public static void fadeOut(View modalLayer) {
        modalLayer.setAlpha(0.75f);
        modalLayer.animate().alpha(0).setDuration(150).start();
    }
}
