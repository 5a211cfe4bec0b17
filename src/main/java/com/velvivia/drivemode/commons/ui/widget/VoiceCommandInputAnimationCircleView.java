/*
 * A frame layout that pulses its inflated circle view by scaling it from 1.0 down to 0.83 and back
 * over 700 ms, then starts a fresh pulse from the end callback until stopped. Each pulse's start
 * callback sets currentAnimator and its end callback clears it. stopAnimation cancels the running
 * pulse and hides the view. Both public methods assert that they run on the main thread.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

public class VoiceCommandInputAnimationCircleView extends FrameLayout {

    @BindView(R.id.voice_recognition_animation_circle)
    View mVoiceRecognitionAnimationCircle;

    /**
     * The pulse now running, or null between pulses and after a stop.
     */
    private Animator currentAnimator;

    public VoiceCommandInputAnimationCircleView(Context context) {
        super(context);
        initView();
    }

    public VoiceCommandInputAnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceCommandInputAnimationCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_voice_command_input_animation_circle, this);
        ButterKnife.bind(this, this);
    }

    public void startPulseAnimation() {
        ThreadUtils.assertMainThread();
        setVisibility(VISIBLE);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mVoiceRecognitionAnimationCircle, "scaleX", new float[]{1.0F, 0.83F, 1.0F}),
                ObjectAnimator.ofFloat(mVoiceRecognitionAnimationCircle, "scaleY", new float[]{1.0F, 0.83F, 1.0F}));
        animatorSet.addListener(new Animator.AnimatorListener() {
            // Per-pulse flag. cancel() reports onAnimationCancel before onAnimationEnd, so the end
            // callback sees the flag set and does not restart.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animator) {
                currentAnimator = animator;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                currentAnimator = null;
                // Restart the pulse until it is cancelled
                if (!cancelled) {
                    startPulseAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Covers the whole down-and-up cycle, so the 0.83 keyframe falls at the midpoint, 350 ms
        // in.
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    public void stopAnimation() {
        ThreadUtils.assertMainThread();
        // Does nothing unless a pulse has reported its start, and in that case the view keeps its
        // visibility.
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
            setVisibility(GONE);
        }
    }
}
