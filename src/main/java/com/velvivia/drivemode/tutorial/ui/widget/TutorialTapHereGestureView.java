/*
 * Tutorial view that loops a tap hint. animateTap shrinks the gesture image from 2.2 times its
 * size to normal while the image and its text fade out over 1.2 s, then runs again. The listener
 * stores the running set in runningAnimator so that cancelAnimation can stop it. A cancel sets
 * that listener's flag, so the loop ends. Both methods must be called on the main thread.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.dravero.android.R;

public class TutorialTapHereGestureView extends FrameLayout {

    @BindView(R.id.gesture_image)
    View mGestureView;

    @BindView(R.id.tutorial_gesture_text)
    TextView mGestureText;

    /**
     * The set currently playing; null before the first run, between an end and the next start, and
     * after cancelAnimation.
     */
    private Animator runningAnimator;

    public TutorialTapHereGestureView(Context context) {
        super(context);
        init();
    }

    public TutorialTapHereGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TutorialTapHereGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_tutorial_tap_here_gesture, this);
        ButterKnife.bind(this, this);
    }

    public void animateTap() {
        ThreadUtils.checkMainThread();
        // Stops any current loop before a new one starts; the stopped set's listener records the
        // cancel and does not restart it.
        cancelAnimation();

        AnimatorSet animationSet = new AnimatorSet();

        // Example: at the start of a run the image is drawn at 2.2 times its size and fully
        // opaque; after 600 ms both scales are about 1.6 and both alphas about 0.5, if
        // interpolation were linear.
        animationSet.playTogether(
                ObjectAnimator.ofFloat(mGestureView, "scaleX", 2.2f, 1.0f),
                ObjectAnimator.ofFloat(mGestureView, "scaleY", 2.2f, 1.0f),
                ObjectAnimator.ofFloat(mGestureView, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mGestureText, "alpha", 1.0f, 0.0f));

        // Restarts the animation when it ends, unless it was cancelled
        animationSet.addListener(new Animator.AnimatorListener() {
            // Each run gets a new listener, so this flag belongs to one set only and a cancel
            // cannot leak into later runs.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {
                runningAnimator = animator;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cleared before the restart, so the new run's onAnimationStart stores the fresh
                // set.
                runningAnimator = null;

                if (!cancelled) {
                    animateTap();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Android calls onAnimationCancel before onAnimationEnd, so the flag is already
                // set when onAnimationEnd checks it.
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The 1200 ms duration applies to all four child animators, so the scale and fades end
        // together.
        animationSet.setDuration(1200).start();
    }

    public void cancelAnimation() {
        ThreadUtils.checkMainThread();

        if (runningAnimator != null) {
            runningAnimator.cancel();
            // Cleared at once, since onAnimationEnd will not start another run after the cancel.
            runningAnimator = null;
        }
    }
}
