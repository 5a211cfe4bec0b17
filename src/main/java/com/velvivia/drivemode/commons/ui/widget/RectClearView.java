/*
 * Erases a rounded rectangle covering the whole view with a paint in the CLEAR transfer mode, then
 * runs the normal dispatch draw; the corner radius comes from a styled attribute or a dimension
 * resource.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.TypedArrayUtils;
import com.velvivia.drivemode.R;

/**
 * View that clears a rounded rectangle over its whole area before drawing its children.
 */

public class RectClearView extends View {

    public static final String TAG = RectClearView.class.getSimpleName();

    private Paint paint = new Paint();
    private int radius;

    public RectClearView(Context context) {
        this(context, null);
    }

    public RectClearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectClearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Under PorterDuff CLEAR the covered pixels become fully transparent regardless of the
        // paint color; the color is set transparent as well.
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.RectClearView, defStyleAttr, 0);
            // Without a clearRadius attribute, the radius falls back to the
            // player_rect_round_radius dimension run through PixelUtils.dpToPx.
            radius = a.getDimensionPixelSize(R.styleable.RectClearView_clearRadius,
                    PixelUtils.dpToPx(context, getResources().getDimensionPixelSize(R.dimen.player_rect_round_radius)));
        } finally {
            TypedArrayUtils.recycleSafely(a);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rectangle is rebuilt from the current width and height on every draw, so it follows
        // size changes, and the same radius is used on both axes.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        super.dispatchDraw(canvas);
    }
}
