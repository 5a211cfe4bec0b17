/*
 * Custom-drawn speedometer page. It draws a 270-degree arc scaled to the speed unit's maximum,
 * with the speed number and unit text in the middle. The injected SpeedometerPresenter starts
 * tracking when the page is selected and stops it when the page is deselected. The presenter
 * pushes speed, alarm, unit and GPS-warning state through the setters, each of which redraws.
 * While the GPS warning is shown, the view takes touches and a tap opens the location settings. A
 * confirm popup is attached for the view's lifetime and is exposed through getPopupPresenter.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.widget.SpeedometerPopupPresenter;
import com.velvivia.drivemode.location.entity.SpeedType;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;

import mortar.PopupPresenter;
import mortar.dagger1support.ObjectGraphService;

/**
 * Speedometer page of the home widgets: an arc up to the unit's top speed and the current speed.
 * Tracking runs while the page is selected. With GPS off it shows a warning; tapping it opens the
 * location settings.
 */
public class SpeedometerView extends View implements ViewPagerContent {

    @Inject
    SpeedometerPresenter presenter;

    @Inject
    DrivemodeConfig config;

    @Inject
    Activity activity;

    /**
     * Owned by this view; the presenter reaches it through getPopupPresenter.
     */
    private final SpeedometerPopupPresenter popupPresenter = new SpeedometerPopupPresenter();

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    /**
     * Speeds are taken as km/h until setSpeedType says otherwise.
     */
    private SpeedType speedType = SpeedType.SPEED_KPH;
    private int currentSpeed;
    /**
     * When set, both the arc and the speed number turn red.
     */
    private boolean alarming;
    /**
     * Switches the centre text to the warning and makes the view consume touches.
     */
    private boolean showGpsDisabledWarning;

    public SpeedometerView(Context context) {
        this(context, null);
    }

    public SpeedometerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedometerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        speedPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new confirm popup is given to the popup presenter on each attach, because it is built
        // with the current activity.
        popupPresenter.takeView(new SpeedometerConfirmPopup(activity, config));
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // Any open popup is closed so it does not outlive the view.
        popupPresenter.dismiss();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected() {
        presenter.startTracking();
    }

    @Override
    public void onPageDeselected() {
        presenter.stopTracking();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Updates are switched off while the window lacks focus, and the presenter decides what
        // that means.
        presenter.setUpdatesEnabled(hasWindowFocus);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift opens the settings, so a tap opens them once.
        if (showGpsDisabledWarning && event.getAction() == MotionEvent.ACTION_UP) {
            presenter.openLocationSettings();
            return true;
        }
        // Returning true while the warning is shown consumes ACTION_DOWN too, which is what lets
        // the later ACTION_UP reach this view.
        return showGpsDisabledWarning || super.onTouchEvent(event);
    }

    public PopupPresenter getPopupPresenter() {
        return popupPresenter;
    }

    public void onTrackingStarted() {
        // Starts each tracking session from 0, so no speed from an earlier session shows.
        currentSpeed = 0;
        invalidate();
    }

    public void setAlarming(boolean alarming) {
        this.alarming = alarming;
        invalidate();
    }

    public void setCurrentSpeed(int speed) {
        this.currentSpeed = speed;
        invalidate();
    }

    public void setShowGpsDisabledWarning(boolean show) {
        this.showGpsDisabledWarning = show;
        invalidate();
    }

    public void setSpeedType(SpeedType speedType) {
        this.speedType = speedType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gauge is a square on the shorter side. For a 400x300 view: size 300 and stroke 15,
        // so the bounds are 65,15 to 335,285, and the stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        arcBounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        arcPaint.setStrokeWidth(stroke);

        // Background arc over 270 degrees, then the part the current speed covers.
        arcPaint.setColor(Color.DKGRAY);
        // Angles run clockwise from the 3 o'clock position, so 135 to 405 degrees leaves a
        // 90-degree gap at the bottom.
        canvas.drawArc(arcBounds, 135, 270, false, arcPaint);
        int color = alarming ? Color.RED : getResources().getColor(R.color.setting_contacts_blue);
        arcPaint.setColor(color);
        // The fraction is clamped to 0..1, so overspeed fills the whole arc. If getMaxSpeed
        // returned 200, speed 50 would give 0.25, a 67.5-degree sweep.
        float fraction = Math.min(1f, Math.max(0f, currentSpeed / (float) speedType.getMaxSpeed()));
        canvas.drawArc(arcBounds, 135, 270 * fraction, false, arcPaint);

        speedPaint.setColor(alarming ? Color.RED : Color.WHITE);
        // The number is a quarter of the gauge size and the labels a fourteenth, so the text
        // scales with the view.
        speedPaint.setTextSize(size / 4f);
        textPaint.setTextSize(size / 14f);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The warning replaces the number either when asked for or when the presenter reports that
        // GPS is not fine.
        if (showGpsDisabledWarning || !presenter.isGpsFine()) {
            canvas.drawText(getContext().getString(R.string.speedometer_gps_disabled_warning), centerX, centerY, textPaint);
        } else {
            canvas.drawText(String.valueOf(currentSpeed), centerX, centerY, speedPaint);
            // The unit line sits a sixth of the size below the number's baseline.
            canvas.drawText(speedType.formatSpeed(getContext(), currentSpeed), centerX, centerY + size / 6f, textPaint);
        }
    }
}
