/*
 * Draws a white, round-capped arc as a countdown ring that shrinks as progress falls. onMeasure
 * makes the view square, onDraw fits the circle inside it with room for the stroke, and
 * setProgress, called on the main thread, stores the fraction and redraws.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.PaintUtils;
import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ThreadUtils;

public class MessageCountDownView extends View {

    private Paint paint;
    private float progress = 0.0f;
    private final RectF arcBounds = new RectF();
    private int strokeWidth;

    public MessageCountDownView(Context context) {
        super(context);
        initPaint();
    }

    public MessageCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // The stroke is 4 dp converted to pixels and also serves as the inset applied in onDraw.
        strokeWidth = PixelUtils.dpToPixel(getContext(), 4);
        paint = PaintUtils.createStrokePaint(Color.WHITE, strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Removing one stroke width keeps half the stroke on each side inside the view. Example: a
        // 100x80 view with a 12 px stroke gives size 68, left 16 and top 6.
        int size = Math.min(width, height) - strokeWidth;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        arcBounds.left = left;
        arcBounds.top = top;
        arcBounds.right = left + size;
        arcBounds.bottom = top + size;
        // The arc starts at 12 o'clock (-90 degrees) and the negative sweep runs counterclockwise:
        // progress 1.0 draws a full ring, 0.5 draws half, and 0 draws nothing.
        canvas.drawArc(arcBounds, -90F, -360F * progress, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Whichever spec size is larger is replaced by the smaller one as an exact size, so
        // 300x200 measures as 200x200. The spec modes are ignored.
        if (height > width) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else if (height < width) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setProgress(float progress) {
        ThreadUtils.assertMainThread();
        this.progress = progress;
        invalidate();
    }
}
