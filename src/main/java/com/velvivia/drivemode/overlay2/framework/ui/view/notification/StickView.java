/*
 * Draws one vertical bar with round caps, using the view's width as the stroke width, and redraws
 * whenever setHeight changes the scale. onMeasure works out the x position and the two y ends, and
 * onDraw scales the far end by heightScale.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.drivemode.R;

public class StickView extends View {

    private float unitSize;
    private float heightScale;
    private Paint paint;

    private float centerX;
    private float startY;
    private float endY;

    public StickView(Context context) {
        this(context, null);
    }

    public StickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at scale 1.0, so until setHeight is called the bar is drawn at its measured ends.
        heightScale = 1.0f;
        initPaint(context);
    }

    private void initPaint(Context context) {
        unitSize = PixelUtils.dpToPx(context, 1);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.pure_white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 10 and a height of 100, the bar runs from y=95 to y=90 at scale 1.0, and
        // from y=95 to y=9 at scale 0.1.
        canvas.drawLine(centerX, startY, centerX, endY * heightScale, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Calculate defaults
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // This is integer division, so a width of 11 gives centerX 5. startY sits half a width
        // above the bottom so that the round cap, which extends half the stroke width, ends at the
        // bottom edge.
        centerX = width / 2;
        startY = height - centerX;
        endY = height - width;

        // Set bar using width as stroke
        paint.setStrokeWidth(width);
    }

    public void setHeight(float scale) {
        heightScale = scale;
        // invalidate schedules onDraw so the new scale is shown.
        invalidate();
    }
}
