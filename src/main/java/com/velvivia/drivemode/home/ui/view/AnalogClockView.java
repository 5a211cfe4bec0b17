/*
 * Draws an analog clock face with these parts: a 270-degree arc, hour ticks, the numbers 12, 3 and
 * 6, the word "drivemode" with one letter highlighted for the current second, and hour and minute
 * hands. onMeasure works out the radius, every paint and all the positions, and onDraw reads the
 * current time and uses them. A runnable redraws the view and reposts itself on the view's handler
 * at each whole second of uptime. Ticking starts when the page is selected or focus returns while
 * the running flag is set. It stops on deselection, loss of focus or detach.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.dravero.android.typeface.TypefaceHelper;

import java.util.Calendar;

import mortar.dagger1support.ObjectGraphService;

public class AnalogClockView extends View implements ViewPagerContent {

    /**
     * Colors by index, as used in setupPaints: 0 for the arc, numbers and text, 1 for the center
     * dot, 2 for the hour hand and 3 for the minute hand.
     */
    private static final int[] paintColorIds = {
            R.color.analog_clock_paint_0,
            R.color.analog_clock_paint_1,
            R.color.analog_clock_paint_2,
            R.color.analog_clock_paint_3
    };

    /**
     * A single calendar that onDraw resets to the current time before each frame.
     */
    private final Calendar calendar = Calendar.getInstance();

    private float viewHeight;
    private float viewWidth;
    private float radius;

    private RectF faceRect;

    private Paint arcPaint;
    private Paint hourHandPaint;
    private Paint minuteHandPaint;
    private Paint numberPaint;
    private Paint centerPaint;
    private Paint textPaint;
    private Paint highlightPaint;

    private float textStartX;
    private float textY;

    private float tickStartX;
    private float tickEndX;

    private float twelveOffset;
    private float sixOffset;
    private float threeOffset;

    /**
     * Holds one advance width per letter of "drivemode" (nine in all); setupPaints fills it and
     * drawSeconds steps x by these widths.
     */
    private final float[] charWidths = new float["drivemode".length()];

    /**
     * Set by page selection and clearing; onWindowFocusChanged restarts ticking only while this is
     * true.
     */
    private boolean running = false;

    public AnalogClockView(Context context) {
        super(context);
        injectDependencies(context);
    }

    public AnalogClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies(context);
    }

    private void injectDependencies(Context context) {
        // Injection is skipped inside the prefetcher context and in the layout editor.
        if (!ViewUtils.isInPrefetcherContext(this) && !isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    private void drawOuterArc(Canvas canvas) {
        canvas.save();
        // Angle 0 points to 3 o'clock and angles grow clockwise, so a 270-degree sweep from 225
        // runs from 10:30 round to 7:30 and leaves its gap centered on 9 o'clock.
        canvas.rotate(225, faceRect.centerX(), faceRect.centerY());
        canvas.drawArc(faceRect, 0, 270, false, arcPaint);
        canvas.restore();
    }

    private void drawSeconds(Canvas canvas, int second) {
        float x = textStartX;
        // For second 23 this gives 2, which highlights 'i'; seconds ending in 0 give -1, so no
        // letter is highlighted that second.
        int selected = second % 10 - 1;
        for (int i = 0; i < "drivemode".length(); i++) {
            char[] text = "drivemode".toCharArray();
            canvas.drawText(text, i, 1, x, textY, i != selected ? textPaint : highlightPaint);
            x += charWidths[i];
        }
    }

    private void drawHands(Canvas canvas, int hour, int minute) {
        canvas.save();
        // Turns the 0-degree direction from 3 o'clock up to 12, so each hand is drawn along +x
        // from the center and then rotated.
        canvas.rotate(270, faceRect.centerX(), faceRect.centerY());
        // draw hour hand
        float hourAngle = 360 * ((float) hour / 12f) + 30 * ((float) minute / 60f);
        // For 4:30 the hour angle is 360*4/12 + 30*30/60 = 120 + 15 = 135 degrees past 12.
        canvas.save();
        canvas.rotate(hourAngle, faceRect.centerX(), faceRect.centerY());
        canvas.drawLine(faceRect.centerX(), faceRect.centerY(), faceRect.centerX() + radius * 0.5f, faceRect.centerY(), hourHandPaint);
        canvas.restore();
        // draw minute hand
        float minuteAngle = 360 * ((float) minute / 60f);
        // Thirty minutes gives 180 degrees, so the hand points at 6.
        canvas.save();
        canvas.rotate(minuteAngle, faceRect.centerX(), faceRect.centerY());
        canvas.drawLine(faceRect.centerX(), faceRect.centerY(), faceRect.centerX() + radius * .77f, faceRect.centerY(), minuteHandPaint);
        canvas.restore();
        // draw center
        canvas.drawCircle(faceRect.centerX(), faceRect.centerY(), radius * 0.07f, centerPaint);
        // Undoes the 270-degree base rotation so that later drawing is unaffected.
        canvas.restore();
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        // The rotations add up across the 12 steps, so i counts degrees clockwise from 3 o'clock;
        // 0, 90, 180 and 270 are 3, 6, 9 and 12, which are skipped so that ticks appear only at
        // the other eight hours.
        for (int i = 0; i < 360; i += 30) {
            switch (i) {
                case 0:
                case 90:
                case 180:
                case 270:
                    break;
                default:
                    // Runs from radius/1.5 to radius/1.2 right of the center, along the current
                    // rotated axis.
                    canvas.drawLine(tickStartX, faceRect.centerY(), tickEndX, faceRect.centerY(), numberPaint);
                    break;
            }
            canvas.rotate(30, faceRect.centerX(), faceRect.centerY());
        }
        canvas.restore();
    }

    private void updateFaceRect() {
        // A square with side 2*radius, centered in the view.
        faceRect = new RectF(
                viewWidth / 2.0f - radius,
                viewHeight / 2.0f - radius,
                viewWidth / 2.0f + radius,
                viewHeight / 2.0f + radius
        );
    }

    private void drawNumbers(Canvas canvas) {
        canvas.drawText(
                "12",
                viewWidth / 2.0f,
                viewHeight / 2.0f - twelveOffset,
                numberPaint
        );
        canvas.drawText(
                "3",
                viewWidth / 2.0f + threeOffset,
                viewHeight / 2.0f + numberPaint.getTextSize() / 3.0f,
                numberPaint
        );
        canvas.drawText(
                "6",
                viewWidth / 2.0f,
                viewHeight / 2.0f + sixOffset,
                numberPaint
        );
    }

    private void startTicking() {
        // Running the runnable directly redraws now and schedules the next whole-second tick.
        tickRunnable.run();
    }

    private void stopTicking() {
        getHandler().removeCallbacks(tickRunnable);
    }

    /**
     * Every size here scales with radius, so this must run after onMeasure sets radius.
     */
    private void setupPaints(int[] paintColorIds) {
        // outer arc paint
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(this.radius * 0.07f);
        arcPaint.setColor(ContextCompat.getColor(getContext(), paintColorIds[0]));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // number paint
        numberPaint = new Paint();
        numberPaint.setStrokeWidth(this.radius * 0.04f);
        numberPaint.setColor(ContextCompat.getColor(getContext(), paintColorIds[0]));
        numberPaint.setTextSize(this.radius * 0.32f);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface =
                TypefaceHelper.getInstance()
                        .getTypeface(getResources().getString(R.string.font_analog_clock_number));
        numberPaint.setTypeface(typeface);
        numberPaint.setAntiAlias(true);
        numberPaint.setStrokeCap(Paint.Cap.ROUND);
        // center circle paint
        centerPaint = new Paint();
        centerPaint.setColor(ContextCompat.getColor(getContext(), paintColorIds[1]));
        centerPaint.setAntiAlias(true);
        // hour hand
        hourHandPaint = new Paint();
        hourHandPaint.setStrokeWidth(this.radius * 0.08f);
        hourHandPaint.setColor(ContextCompat.getColor(getContext(), paintColorIds[2]));
        hourHandPaint.setAntiAlias(true);
        hourHandPaint.setStrokeCap(Paint.Cap.ROUND);
        // minute hand
        minuteHandPaint = new Paint();
        minuteHandPaint.setStrokeWidth(this.radius * 0.08f);
        minuteHandPaint.setColor(ContextCompat.getColor(getContext(), paintColorIds[3]));
        minuteHandPaint.setAntiAlias(true);
        minuteHandPaint.setStrokeCap(Paint.Cap.ROUND);
        // drivemode paint
        typeface = TypefaceHelper.getInstance().getTypeface(getResources().getString(R.string.font_analog_clock));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(this.radius * 0.16f);
        textPaint.setColor(ContextCompat.getColor(getContext(), paintColorIds[0]));
        textPaint.setTypeface(typeface);
        // Fills charWidths with the width of each letter in the text font.
        textPaint.getTextWidths("drivemode", charWidths);
        // drivemode highlight paint
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(ContextCompat.getColor(getContext(), R.color.contacts_green));
        highlightPaint.setTextSize(this.radius * 0.16f);
        highlightPaint.setTypeface(typeface);
    }

    @Override
    public void onPageSelected() {
        running = true;
        startTicking();
    }

    @Override
    public void onPageDeselected() {
        running = false;
        stopTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending ticks before the view leaves the window.
        stopTicking();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        drawOuterArc(canvas);
        drawTicks(canvas);
        drawNumbers(canvas);
        drawSeconds(canvas, calendar.get(Calendar.SECOND));
        // Calendar.HOUR gives 0 to 11, which drawHands divides by 12.
        int hour_12 = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        drawHands(canvas, hour_12, minute);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                width,
                height
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // calculate clock size
        int size = (height > width) ? width : height;
        viewHeight = height;
        viewWidth = width;
        // Radius is a third of the shorter side, cut to a whole number and capped at 148 dp; a
        // 900x600 view at density 1 gives 200, which the cap lowers to 148.
        radius = (int) (size / 3.0f);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float maxSize = 148 * metrics.density;
        if (radius > maxSize) {
            radius = maxSize;
        }
        setupPaints(paintColorIds);
        updateFaceRect();
        // Centers "drivemode" across the view and puts its baseline 0.4 radius below center.
        textStartX = this.viewWidth / 2.0f - this.textPaint.measureText("drivemode") / 2.0f;
        textY = this.viewHeight / 2.0f + this.radius * 0.4f;
        this.tickStartX = faceRect.centerX() + radius / 1.5f;
        this.tickEndX = faceRect.centerX() + radius / 1.2f;
        float numberStart = radius / 1.5f;
        // With radius 150 the text size is 48 and numberStart is 100, so twelveOffset = 94,
        // sixOffset = 100+24+6 = 130 and threeOffset = 100+16 = 116.
        this.twelveOffset = numberStart - numberPaint.getTextSize() / 8.0f;
        this.sixOffset = numberStart + numberPaint.getTextSize() / 2.0f + numberPaint.getTextSize() / 8.0f;
        this.threeOffset = numberStart + numberPaint.getTextSize() / 3.0f;
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            long now = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime: 12345 ms gives 13000, and exactly
            // 12000 gives 13000.
            long next = now + (1000 - now % 1000);
            getHandler().postAtTime(tickRunnable, next);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Restarts only when the window has focus and the page is selected; in every other case
        // ticking stops.
        if (hasWindowFocus && running) {
            startTicking();
        } else {
            stopTicking();
        }
    }
}
