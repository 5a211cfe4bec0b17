/*
 * Draws a white arc whose length follows a progress fraction, in a view kept square. setProgress
 * stores the fraction on the main thread and requests a redraw. onDraw then turns it into an arc
 * that starts at twelve o'clock and runs counterclockwise, with a round dot at each end. The
 * stroke paint is built once at construction and reused by every draw.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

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

    /**
     * Fraction of a full turn; 1 draws a whole circle, and values are not clamped.
     */
    private float progress = 0;

    private Paint paint;

    private int strokeWidth;

    private final RectF arcBounds = new RectF();

    public MessageCountDownView(Context context) {
        super(context);
        initPaint();
    }

    public MessageCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = PixelUtils.dpToPx(getContext(), 4);
        paint = PaintUtils.createStrokePaint(Color.WHITE, strokeWidth);
    }

    public void setProgress(float progress) {
        ThreadUtils.ensureOnMainThread();
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // We want to have a square view
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // Shrinks the larger spec size to the smaller one, so an offer of 200 by 300 becomes 200
        // by 200.
        if (h > w) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        } else if (h < w) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Insets the arc by half a stroke on each side so the stroke stays inside the view: a 100
        // px square with a 12 px stroke gives size 88 and bounds from 6 to 94.
        int size = Math.min(w, h) - strokeWidth;
        int left = (w - size) / 2;
        int top = (h - size) / 2;

        arcBounds.left = left;
        arcBounds.top = top;
        arcBounds.right = left + size;
        arcBounds.bottom = top + size;

        // Start angle -90 is the top; the negative sweep goes counterclockwise, so progress 0.25
        // ends at the left side.
        canvas.drawArc(arcBounds, -90, -(progress * 360), false, paint);
        if (progress != 0) {
            Paint startEndPaint = new Paint();
            startEndPaint.setColor(Color.WHITE);
            startEndPaint.setAntiAlias(true);

            // Angle of the arc's far end: progress 0.25 gives 0.75 * 360 - 90 = 180 degrees, the
            // left side, where the sweep stopped.
            float angle = (1 - progress) * 360 - 90;
            float radius = w / 2 - strokeWidth / 2;

            // start point
            double startPointAngleRad = Math.toRadians(-90);
            float startX = (float) Math.cos(startPointAngleRad) * radius + this.getWidth() / 2;
            float startY = (float) Math.sin(startPointAngleRad) * radius + this.getHeight() / 2;
            // A dot one stroke wide caps each end so the arc looks rounded.
            canvas.drawCircle(startX, startY, strokeWidth / 2, startEndPaint);

            // end point
            double endPointAngleRad = Math.toRadians(angle);
            float endX = (float) Math.cos(endPointAngleRad) * radius + this.getWidth() / 2;
            float endY = (float) Math.sin(endPointAngleRad) * radius + this.getHeight() / 2;
            canvas.drawCircle(endX, endY, strokeWidth / 2, startEndPaint);
        }
    }
}
