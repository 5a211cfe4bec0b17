/*
 * A frame layout that pulses its icon background image by scaling it from 1.0 up to 1.571 and back
 * over 700 ms, starting a fresh pulse from each end callback until stopped. The start callback
 * records the running pulse in currentAnimator, the end callback clears it, and stopAnimation
 * cancels it. This view never changes its visibility, so the image stays shown after a stop.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

public class VoiceInputWithAnimationOnDialogView extends FrameLayout {

    @BindView(R.id.voice_recognition_icon_background)
    ImageView mVoiceRecognitionIconBackground;

    private Animator currentAnimator;

    public VoiceInputWithAnimationOnDialogView(Context context) {
        super(context);
        initView();
    }

    public VoiceInputWithAnimationOnDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceInputWithAnimationOnDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_voice_input_with_animation_on_dialog, this);
        ButterKnife.bind(this, this);
    }

    public void startPulseAnimation() {
        ThreadUtils.assertMainThread();
        final AnimatorSet animatorSet = new AnimatorSet();
        // The 1.571 peak enlarges the background by about 57 percent at the midpoint, 350 ms in.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mVoiceRecognitionIconBackground, "scaleX", new float[]{1.0F, 1.571F, 1.0F}),
                ObjectAnimator.ofFloat(mVoiceRecognitionIconBackground, "scaleY", new float[]{1.0F, 1.571F, 1.0F}));
        animatorSet.addListener(new Animator.AnimatorListener() {
            // Set by cancel(), which reports onAnimationCancel before onAnimationEnd, so the end
            // callback then skips the restart.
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
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    public void stopAnimation() {
        ThreadUtils.assertMainThread();
        // If no pulse has been recorded as started, there is nothing to cancel and the call simply
        // returns.
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }
}
