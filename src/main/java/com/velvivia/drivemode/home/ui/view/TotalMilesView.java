/*
 * Draws a round miles-per-day gauge in which a progress arc and a background arc share one square
 * box. The progress arc starts at 120 degrees, and the background arc covers the rest of a 330
 * degree track. setTargetRewardItem picks the reward whose mile angle scales the progress, and
 * setProgress turns miles into a sweep angle and redraws. Both must run on the main thread, and
 * setProgress divides by whatever target is set at the time of the call, so the target is set
 * first.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.android.commons.utils.PaintUtils;
import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.EarningsMiles;

public class TotalMilesView extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private int strokeWidth;
    private float sweepAngle = 0.0f;
    private EarningsMiles.RewardItem targetRewardItem = EarningsMiles.RewardItem.ANALOG_CLOCK;

    private final RectF arcBounds = new RectF();

    public TotalMilesView(Context context) {
        super(context);
        initPaints();
    }

    public TotalMilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        strokeWidth = PixelUtils.dpToPx(getContext(), 16);
        progressPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.music_tutorial_gesture_green), strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint = PaintUtils.createStrokePaint(ContextCompat.getColor(getContext(), R.color.total_miles_graph_white), strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public EarningsMiles.RewardItem getTargetRewardItem() {
        return targetRewardItem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background begins where the progress ends. For example, with a sweep of 90 the
        // progress covers 120 to 210 degrees and the background covers the next 240 degrees.
        canvas.drawArc(arcBounds, 120.0f + sweepAngle, 330.0f - sweepAngle, false, backgroundPaint);
        canvas.drawArc(arcBounds, 120.0f, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only the sizes of the incoming specs are used, not their modes. For example, a 400 wide
        // by 300 high spec makes the width 300 exactly, so the view measures 300 by 300.
        if (heightSize > widthSize) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        } else if (heightSize < widthSize) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }

        super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The box is inset by half the stroke on each side, so the stroke is not clipped. For
        // example, at 300 by 300 with a 48 px stroke, d is 252, left and top are 24, and the box
        // runs from 24 to 276.
        int d = Math.min(w, h) - strokeWidth;
        int left = (w - d) / 2;
        int top = (h - d) / 2;
        arcBounds.left = left;
        arcBounds.top = top;
        arcBounds.right = left + d;
        arcBounds.bottom = top + d;
    }

    public void setProgress(float milesPerDay) {
        ThreadUtils.assertMainThread();
        // Miles are scaled so that the target's mile angle equals a full 360 degrees. For example,
        // with a mile angle of 100, a value of 25 miles gives a sweep of 90 degrees.
        sweepAngle = milesPerDay / targetRewardItem.getMilesAngle() * 360.0f;
        invalidate();
    }

    public void setTargetRewardItem(int milesPerDay) {
        ThreadUtils.assertMainThread();
        // Picks the reward above the band that was reached: at or above the WEATHER threshold the
        // target is SPEED_ALARM, from the ANALOG_CLOCK threshold up to that it is WEATHER, and
        // below that it is ANALOG_CLOCK, which is also the default. This method does not redraw
        // the view.
        if (milesPerDay >= EarningsMiles.RewardItem.WEATHER.milesThreshold) {
            targetRewardItem = EarningsMiles.RewardItem.SPEED_ALARM;
        } else if (milesPerDay >= EarningsMiles.RewardItem.ANALOG_CLOCK.milesThreshold &&
                milesPerDay < EarningsMiles.RewardItem.WEATHER.milesThreshold) {
            targetRewardItem = EarningsMiles.RewardItem.WEATHER;
        } else {
            targetRewardItem = EarningsMiles.RewardItem.ANALOG_CLOCK;
        }
    }
}
