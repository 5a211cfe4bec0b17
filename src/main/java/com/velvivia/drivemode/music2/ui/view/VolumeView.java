/*
 * Draws a volume bar clipped to a rounded rectangle matching the view's own bounds. onLayout
 * rebuilds the clip path on each layout pass, dispatchDraw applies it before the children draw,
 * and setVolume scales the bar against the level given to setMaxVolumeLevel.
 */
package com.velvivia.drivemode.music2.ui.view;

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

    public static final String TAG = VolumeView.class.getSimpleName();

    private final Path clipPath = new Path();

    private final RectF rect = new RectF();

    /**
     * Pixel radius from the menu_background_corner dimension, used for both corner axes.
     */
    private int cornerRadius;

    private int maxVolumeLevel;

    @BindView(R.id.volume_bar)
    View mBar;

    public VolumeView(Context context) {
        super(context);
        init(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VolumeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_volume_bar, this);
        ButterKnife.bind(this, this);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.menu_background_corner);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, final int left, final int top, final int right, final int bottom) {
        // The rect is in local coordinates, from zero to the size taken from the layout bounds;
        // left 40 and right 240 give a width of 200.
        rect.left = 0;
        rect.top = 0;
        rect.right = right - left;
        rect.bottom = bottom - top;
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMaxVolumeLevel(int max) {
        maxVolumeLevel = max;
    }

    /**
     * Sets the current volume level; the bar is scaled relative to the max volume level.
     */
    public void setVolume(int volume) {
        ThreadUtils.assertMainThread();
        // The pivot sits at the parent's height below the bar's top, so the bar shrinks toward
        // that line, its bottom when it is as tall as the parent. Example: volume 6 with max 15
        // scales it to 0.4. With max left at 0, the float division yields Infinity or NaN instead
        // of throwing.
        int height = ((View) getParent()).getHeight();
        mBar.setPivotY(height);
        mBar.setScaleY(((float) volume) / maxVolumeLevel);
    }
}
