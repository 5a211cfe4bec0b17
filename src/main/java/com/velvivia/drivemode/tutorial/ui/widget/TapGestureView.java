/*
 * Shows a looping tap hint: the gesture image shrinks from 2.2 times its size to normal while it
 * fades out, restarting every 1200 ms. startTapAnimation passes the previous run to
 * AnimatorUtils.cancel before building a new set. stopTapAnimation cancels the run recorded in
 * animator. The set's listener fills that field when a run starts and clears it when the run ends.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

public class TapGestureView extends RelativeLayout {

    @BindView(R.id.gesture_image)
    View mGestureView;

    /**
     * Null before the first start and after an end; otherwise holds the set that is running.
     */
    private Animator animator;

    public TapGestureView(Context context) {
        this(context, null);
    }

    public TapGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TapGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.view_tutorial_tap_here_gesture, this);
        // Bound right after inflating, so mGestureView is ready once construction finishes.
        ButterKnife.bind(this, this);
    }

    public void startTapAnimation() {
        ThreadUtils.assertMainThread();
        AnimatorUtils.INSTANCE.cancel(animator);
        // The layer type is set on this whole view, not just the image, and it is reset in
        // onAnimationEnd.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mGestureView, "scaleX", 2.2f, 1.0f);
        // The default repeat mode is RESTART, so each cycle jumps back to 2.2 times the size and
        // fully opaque.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mGestureView, "scaleY", 2.2f, 1.0f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mGestureView, "alpha", 1, 0);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        set.playTogether(scaleX, scaleY, alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The field is filled only when the set actually starts, so stopTapAnimation finds
                // the set that is running.
                animator = animation;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field along with the layer reset returns the view to its idle state
                // whenever the set ends.
                animator = null;
                setLayerType(LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The set's duration applies to all three children, giving one 1200 ms shrink-and-fade per
        // cycle.
        set.setDuration(1200).start();
    }

    public void stopTapAnimation() {
        ThreadUtils.assertMainThread();
        AnimatorUtils.INSTANCE.cancel(animator);
    }
}
