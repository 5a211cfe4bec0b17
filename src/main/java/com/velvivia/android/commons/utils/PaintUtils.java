package com.velvivia.android.commons.utils;

import android.graphics.Paint;

public final class PaintUtils {

    private PaintUtils() {
        throw new AssertionError();
    }

    /**
     * An anti-aliased paint that draws outlines of the given color and width.
     */
    public static Paint createStrokePaint(int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
}
