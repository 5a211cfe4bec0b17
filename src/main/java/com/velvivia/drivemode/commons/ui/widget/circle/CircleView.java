/*
 * Circular image container that inflates view_circle, binds circleImage through ButterKnife, and
 * sets or clears the image drawable's pressed state as touches start and end. It builds a short
 * bounce animation on the image and can erase a circle beneath its children before they draw. The
 * binding is released on detach and made again on attach, so circleImage can be null in between,
 * which is why the drawable helpers check it. Animation, release and paint changes must run on the
 * main thread.
 */
package com.velvivia.drivemode.commons.ui.widget.circle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.DrawableUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

public class CircleView extends FrameLayout {

    protected ImageView circleImage;
    /**
     * Non-null only while the clearing circle is enabled; dispatchDraw tests it to decide whether
     * to draw.
     */
    private Paint paint;
    /**
     * Null after detach, which is how onAttachedToWindow knows it has to bind again.
     */
    private Unbinder unbinder;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_circle, this);
        unbinder = ButterKnife.bind(this, this);
    }

    public void setCircleDrawable(Drawable drawable) {
        if (circleImage != null) {
            this.circleImage.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    public Animator getBounceAnimator() {
        ThreadUtils.checkMainThread();
        // The bounce starts from the view's current horizontal scale; at scaleX 1.0 the image goes
        // 1.0, then 0.95, then 1.0.
        return createBounceAnimator(getScaleX());
    }

    public Animator createBounceAnimator(float baseScale) {
        ThreadUtils.checkMainThread();
        AnimatorSet animatorSet = new AnimatorSet();
        // Two steps played one after the other, baseScale to 0.95 and then 0.95 to 1.0, each given
        // 100, under one accelerate-decelerate interpolator.
        animatorSet.playSequentially(
                AnimatorUtils.createScaleAnimator(circleImage, baseScale, 0.95f, 100),
                AnimatorUtils.createScaleAnimator(circleImage, 0.95f, 1.0f, 100));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    public void onScaleChanged(float scale) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The pressed state is set on the image drawable at down and cleared on up or cancel, so
        // the drawable follows the finger even when no child handles the touch.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                if (circleImage != null) {
                    DrawableUtils.applyPressedState(circleImage.getDrawable());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (circleImage != null) {
                    DrawableUtils.clearPressedState(circleImage.getDrawable());
                }
                break;
        }
        super.dispatchTouchEvent(event);
        // Returns true whatever super returned, so this view claims every touch stream and keeps
        // getting the move and up events that follow.
        return true;
    }

    /**
     * Lets callers clear the pressed look without an up or cancel event arriving.
     */
    public void release() {
        ThreadUtils.checkMainThread();
        if (circleImage != null) {
            DrawableUtils.clearPressedState(circleImage.getDrawable());
        }
    }

    public void setPorterDuffEnabled(boolean enabled) {
        ThreadUtils.checkMainThread();
        if (enabled) {
            // A transparent paint with the CLEAR transfer mode erases the pixels it covers instead
            // of painting over them.
            paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (paint != null) {
            // Clears a circle centred in the view with radius half the width before the children
            // draw. For example, a 200x200 view clears a radius-100 circle at (100,100). Integer
            // division truncates odd sizes.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        }
        super.dispatchDraw(canvas);
    }
}
