package com.velvivia.android.commons.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    /**
     * Multiplied over a pressed drawable, darkening it.
     */
    private static final int PRESSED_COLOR = 0xFFBBBBBB;

    private DrawableUtils() {
        throw new AssertionError();
    }

    /**
     * A bitmap of the drawable at its intrinsic size (1x1 when it has none); a BitmapDrawable's
     * own bitmap is returned as it is. Null gives null.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public static Bitmap toBitmap(Context context, int resId) {
        return toBitmap(context.getResources().getDrawable(resId));
    }

    public static Drawable fromBitmap(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void applyPressedEffect(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(PRESSED_COLOR, PorterDuff.Mode.MULTIPLY);
        }
    }

    public static void clearPressedEffect(Drawable drawable) {
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }

    public static void applyPressedState(Drawable drawable) {
        applyPressedEffect(drawable);
    }

    public static void clearPressedState(Drawable drawable) {
        clearPressedEffect(drawable);
    }
}
