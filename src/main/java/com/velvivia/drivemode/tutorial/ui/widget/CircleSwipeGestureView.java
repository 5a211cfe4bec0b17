/*
 * A frame that inflates a swipe-gesture layout and loops an animation on its gesture child. The
 * child slides between a quarter of the window height above and a quarter below its resting place
 * while it fades out. Callers drive it through startAnimation and stopAnimation, which share the
 * single mAnimatorSet; a null set means nothing is running. Detaching from the window stops the
 * animation. The gesture child is bound by ButterKnife in onFinishInflate, so startAnimation
 * relies on that callback having already run.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.WindowUtils;
import com.velvivia.drivemode.R;

public class CircleSwipeGestureView extends FrameLayout {

    @BindView(R.id.swipe_down_gesture)
    View mSwipeDownGesture;

    /**
     * Holds the running set, or null when stopped. Because of the null state, startAnimation can
     * skip building a second set while one is active.
     */
    private AnimatorSet mAnimatorSet;


    public CircleSwipeGestureView(Context context) {
        this(context, null);
    }

    public CircleSwipeGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSwipeGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the gesture layout with this frame as the parent, so the layout's children
        // become this frame's children.
        inflate(getContext(), R.layout.view_swipe_gesture_circle, this);
    }

    public void stopAnimation() {
        ThreadUtils.assertMainThread();
        // Clearing the field after cancelling lets the next startAnimation build a fresh set.
        AnimatorUtils.INSTANCE.cancel(mAnimatorSet);
        mAnimatorSet = null;
    }

    public void startAnimation(boolean isRtl) {
        ThreadUtils.assertMainThread();
        // Repeated calls while a set exists do nothing.
        if (mAnimatorSet == null) {

            mAnimatorSet = new AnimatorSet();
            ObjectAnimator translationYAnimator;
            // With a window height of 1920 the child moves from -480 to 480. REVERSE makes it
            // swing back rather than jump to the start.
            translationYAnimator = ObjectAnimator
                    .ofFloat(mSwipeDownGesture, "translationY",
                             -WindowUtils.getWindowHeight(getContext()) / 4,
                             WindowUtils.getWindowHeight(getContext()) / 4);
            translationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            translationYAnimator.setRepeatMode(ValueAnimator.REVERSE);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mSwipeDownGesture, "alpha", 1, 0);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // RESTART makes the fade run from 1 to 0 on every cycle and then snap back to opaque.
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);

            mAnimatorSet.playTogether(translationYAnimator, alphaAnimator);
            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The hardware layer is used only while the set runs and is dropped in
                    // onAnimationEnd. Both children repeat forever, so that end only comes from
                    // cancelling or ending the set.
                    mSwipeDownGesture.setLayerType(LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSwipeDownGesture.setLayerType(LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // The set's duration is applied to each child, so one swing and one fade each take
            // 1000 ms.
            mAnimatorSet.setDuration(1000).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here, before the superclass detaches, keeps the endless animation from running
        // on a view that is no longer attached.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }
}
