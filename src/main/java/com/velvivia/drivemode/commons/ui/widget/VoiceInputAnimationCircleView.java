/*
 * A frame layout that pulses its inflated circle view between scale 1.0 and 0.83, using one set
 * whose two scale animators repeat without end, so the pulse continues until stopAnimation cancels
 * it. While the set runs, the view uses a hardware layer. The end callback, which cancel also
 * triggers, switches back to no layer. The start callback records the set so that stopAnimation
 * can cancel it and hide the view. Both public methods must run on the main thread.
 */
package com.velvivia.drivemode.commons.ui.widget;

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

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;

public class VoiceInputAnimationCircleView extends FrameLayout {

    @BindView(R.id.voice_recognition_animation_circle)
    View mVoiceRecognitionAnimationCircle;

    private Animator currentAnimator;

    public VoiceInputAnimationCircleView(Context context) {
        super(context);
        initView();
    }

    public VoiceInputAnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceInputAnimationCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_voice_input_animation_circle, this);
        ButterKnife.bind(this, this);
    }

    public void startPulseAnimation() {
        ThreadUtils.assertMainThread();
        // Uses a hardware layer while the scaling runs; onAnimationEnd resets it.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setVisibility(VISIBLE);
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mVoiceRecognitionAnimationCircle, "scaleX",
                new float[]{1.0F, 0.83F, 1.0F});
        // Infinite repeats stop each scale animator, and so the set, from finishing on its own.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mVoiceRecognitionAnimationCircle, "scaleY",
                new float[]{1.0F, 0.83F, 1.0F});
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.playTogether(
                scaleXAnimator,
                scaleYAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                currentAnimator = animator;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setLayerType(LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }


            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Each 1.0 to 0.83 to 1.0 cycle of the repeating animators takes 700 ms.
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    public void stopAnimation() {
        ThreadUtils.assertMainThread();
        // Only a set recorded by the start callback is cancelled, and only then is the view
        // hidden.
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
            setVisibility(GONE);
        }
    }
}
