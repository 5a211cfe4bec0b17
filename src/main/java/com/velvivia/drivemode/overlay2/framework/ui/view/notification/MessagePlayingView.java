/*
 * Shows a playback indicator: a bottom-aligned horizontal row of six StickView bars whose heights
 * bounce out of phase. The constructor injects dependencies, inflates the layout and binds the six
 * sticks. A new AnimatorSet is built and started on every attach, then cancelled and set to null
 * on detach, so the field is null while the view is detached.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;

import mortar.dagger1support.ObjectGraphService;

public class MessagePlayingView extends LinearLayout {

    public static final String TAG = MessagePlayingView.class.getSimpleName();

    @BindView(R.id.stick_1)
    StickView mStick1;
    @BindView(R.id.stick_2)
    StickView mStick2;
    @BindView(R.id.stick_3)
    StickView mStick3;
    @BindView(R.id.stick_4)
    StickView mStick4;
    @BindView(R.id.stick_5)
    StickView mStick5;
    @BindView(R.id.stick_6)
    StickView mStick6;

    private AnimatorSet animatorSet;

    public MessagePlayingView(Context context) {
        this(context, null);
    }

    public MessagePlayingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessagePlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection is skipped inside the prefetcher context and in the layout editor.
        if (!ViewUtils.isInPrefetcherContext(this) && !isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_message_playing, this);
        // Binding has to come after inflate, because the stick views only exist once the layout
        // has been inflated.
        ButterKnife.bind(this);
        setGravity(Gravity.BOTTOM);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Each animator loops forever, sweeping from `from` to `to` and back. The delay only shifts
     * when its first sweep begins.
     */
    private static ValueAnimator createStickAnimator(float from, float to, long delay,
                                                     ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delay);
        animator.addUpdateListener(listener);
        return animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set layer type
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Build animation
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        // A duration set on the AnimatorSet applies to every child, so each sweep lasts 250 ms
        // and, with REVERSE, a full down-and-up cycle lasts 500 ms.
        animatorSet.setDuration(250);

        // The start delays place the sticks in the order 3, 1, 5, 2, 6, 4, at 60 ms steps from 0
        // to 300 ms, which keeps the bars out of step with each other. Each height scale runs from
        // 1.0 to 0.1.
        ValueAnimator stick1Animator = createStickAnimator(1.0f, 0.1f, 60, (animation) -> {
            mStick1.setHeight((float) animation.getAnimatedValue());
        });

        ValueAnimator stick2Animator = createStickAnimator(1.0f, 0.1f, 180, (animation) -> {
            mStick2.setHeight((float) animation.getAnimatedValue());
        });

        ValueAnimator stick3Animator = createStickAnimator(1.0f, 0.1f, 0, (animation) -> {
            mStick3.setHeight((float) animation.getAnimatedValue());
        });

        ValueAnimator stick4Animator = createStickAnimator(1.0f, 0.1f, 300, (animation) -> {
            mStick4.setHeight((float) animation.getAnimatedValue());
        });

        ValueAnimator stick5Animator = createStickAnimator(1.0f, 0.1f, 120, (animation) -> {
            mStick5.setHeight((float) animation.getAnimatedValue());
        });

        ValueAnimator stick6Animator = createStickAnimator(1.0f, 0.1f, 240, (animation) -> {
            mStick6.setHeight((float) animation.getAnimatedValue());
        });

        // Play together
        animatorSet.playTogether(stick1Animator,
                                 stick2Animator,
                                 stick3Animator,
                                 stick4Animator,
                                 stick5Animator,
                                 stick6Animator);

        // Start animation
        animatorSet.start();
    }

    /**
     * The hardware layer is released and the set is cancelled and dropped, so a later attach
     * builds a fresh one.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Reset layer type
        setLayerType(LAYER_TYPE_NONE, null);

        // Cancel animator set
        AnimatorUtils.INSTANCE.cancel(animatorSet);
        animatorSet = null;

        super.onDetachedFromWindow();
    }
}
