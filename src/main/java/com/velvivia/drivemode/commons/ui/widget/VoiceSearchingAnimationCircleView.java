/*
 * A frame layout that, while attached to a window, runs one endless linear animator from 0 to 2
 * every 800 ms. Each update shrinks the search image and then grows it back, while turning the
 * background layout one full rotation. Attaching starts a new animator and detaching cancels and
 * drops it, so the animation runs only while the view is attached.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

public class VoiceSearchingAnimationCircleView extends FrameLayout {

    @BindView(R.id.voice_search_view)
    ImageView mVoiceSearchView;

    @BindView(R.id.circle_mask_view)
    View mCircleMaskView;

    @BindView(R.id.voice_search_background_view)
    RelativeLayout mVoiceSearchBackgroundView;

    private ValueAnimator animator;

    public VoiceSearchingAnimationCircleView(Context context) {
        super(context);
        initView();
    }

    public VoiceSearchingAnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_voice_searching_animation_circle, this);
        ButterKnife.bind(this, this);
    }

    private void startRotationAnimation() {
        if (null != mVoiceSearchView) {
            // The range 0 to 2 splits each cycle into two halves for the scale. Multiplying by 180
            // gives 0 to 360 degrees of rotation.
            animator = ValueAnimator.ofFloat(0.0f, 2.0f).setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(valueAnimator -> {
                if (null != mVoiceSearchView) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    // Shrink during the first half, grow back during the second
                    if (value < 1.0f) {
                        mVoiceSearchView.setScaleX(1.0f - 0.2f * value);
                        mVoiceSearchView.setScaleY(1.0f - 0.2f * value);
                    } else {
                        mVoiceSearchView.setScaleX(0.2f * value + 0.6f);
                        mVoiceSearchView.setScaleY(0.2f * value + 0.6f);
                    }
                    mVoiceSearchBackgroundView.setRotation(value * 180.0f);
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRotationAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before the superclass detach so that updates stop touching the views. The null
        // check covers a detach when no animator was started.
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
