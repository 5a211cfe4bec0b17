/*
 * A volume bar in a frame whose children are drawn clipped to a rounded rectangle. onLayout
 * rebuilds the clip path from the view's size and a corner radius read from resources, and
 * dispatchDraw applies it before the children draw. setVolume scales the bar vertically by the
 * ratio of volume to maximum, so setMaxVolumeLevel must be called first.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

public class VolumeView extends FrameLayout {

    @BindView(R.id.volume_bar)
    View mBar;

    /**
     * Divisor in setVolume, so it must be set to a positive value before any volume is shown.
     */
    private int maxVolumeLevel;

    /**
     * Reused and reset on every layout, so drawing does not allocate a new path.
     */
    private final Path clipPath = new Path();

    private final RectF bounds = new RectF();

    private int cornerRadius;

    public VolumeView(Context context) {
        super(context);
        initView(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_volume_bar, this);
        ButterKnife.bind(this, this);
        cornerRadius = context.getResources()
                .getDimensionPixelSize(R.dimen.menu_background_corner);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping before super.dispatchDraw limits every child's drawing to the rounded shape.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    // Clips the children to a rounded rectangle
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        bounds.left = 0;
        bounds.top = 0;
        // The parent passes left and right in its own coordinates while the canvas uses local
        // ones, so only the width is kept: left 10 and right 110 give a right edge of 100.
        bounds.right = right - left;
        bounds.bottom = bottom - top;
        // Uses the view's own size, with corners of menu_background_corner pixels.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMaxVolumeLevel(int maxVolumeLevel) {
        this.maxVolumeLevel = maxVolumeLevel;
    }

    public void setVolume(int newVolume) {
        ThreadUtils.checkMainThread();
        // The pivot is set to the parent's height, so the bar's edge at that y stays fixed while
        // it scales. The parent must be a laid-out View.
        int height = ((View) getParent()).getHeight();
        mBar.setPivotY(height);
        // The float cast avoids integer division. Volume 5 of 15 gives a scale of about 0.333,
        // whereas 5 / 15 as integers would give 0.
        mBar.setScaleY(newVolume / (float) maxVolumeLevel);
    }

}
