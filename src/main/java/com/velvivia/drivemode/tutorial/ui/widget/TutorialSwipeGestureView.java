/*
 * Tutorial view that loops a swipe hint in one direction. animateSwipe shows the text for that
 * direction and plays an animation set for 1.5 s that moves the indicator a quarter of the window
 * height past the centre while fading it out. When the set ends normally, animateSwipe runs again.
 * The listener stores the running set in runningAnimator so that cancelAnimation can stop it. A
 * cancel sets that listener's flag, so the loop ends. Both methods must be called on the main
 * thread.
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
import com.velvivia.android.commons.utils.WindowUtils;
import com.dravero.android.R;

public class TutorialSwipeGestureView extends FrameLayout {

    @BindView(R.id.tutorial_down_gesture_text)
    TextView mSwipeDownGestureText;

    @BindView(R.id.tutorial_up_gesture_text)
    TextView mSwipeUpGestureText;

    @BindView(R.id.swipe_down_gesture)
    View mSwipeDownGesture;

    /**
     * The set currently playing; null before the first run, between an end and the next start, and
     * after cancelAnimation.
     */
    private Animator runningAnimator;

    public TutorialSwipeGestureView(Context context) {
        super(context);
        init();
    }

    public TutorialSwipeGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TutorialSwipeGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_tutorial_swipe_down_gesture, this);
        ButterKnife.bind(this, this);
    }

    public void animateSwipe(final boolean swipeDown) {
        ThreadUtils.checkMainThread();
        // Stops any current loop before a new one starts; the stopped set's listener records the
        // cancel and does not restart it.
        cancelAnimation();

        AnimatorSet animationSet = new AnimatorSet();

        if (swipeDown) {
            mSwipeDownGestureText.setVisibility(VISIBLE);
            mSwipeUpGestureText.setVisibility(INVISIBLE);
            // Example: with a window 1920 px tall, the indicator's translationY goes from -480 to
            // 480 while its alpha goes from 1 to 0.
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(mSwipeDownGesture, "translationY", -WindowUtils.getWindowHeight(getContext())/4, WindowUtils.getWindowHeight(getContext())/4),
                    ObjectAnimator.ofFloat(mSwipeDownGesture, "alpha", 1.0f, 0.0f));
        } else {
            mSwipeDownGestureText.setVisibility(INVISIBLE);
            mSwipeUpGestureText.setVisibility(VISIBLE);
            // The same travel in reverse, from +height/4 to -height/4, so the indicator moves
            // upward.
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(mSwipeDownGesture, "translationY", WindowUtils.getWindowHeight(getContext())/4, -WindowUtils.getWindowHeight(getContext())/4),
                    ObjectAnimator.ofFloat(mSwipeDownGesture, "alpha", 1.0f, 0.0f));
        }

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
                    animateSwipe(swipeDown);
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
        // The 1500 ms duration applies to both child animators, so the move and the fade end
        // together.
        animationSet.setDuration(1500).start();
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
