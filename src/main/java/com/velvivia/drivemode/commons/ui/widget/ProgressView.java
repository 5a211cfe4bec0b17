/*
 * Shows a loading animation of four balls, each with its own animator. Views are bound and the
 * animators loaded and started only while the view is attached to a window; on detach the
 * animators are cancelled and dropped and the bindings cleared, so each attach starts a fresh set.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;

public class ProgressView extends FrameLayout {

    /**
     * Ball ids map to corners out of numeric order: ball 1 is top start, 2 top end, 3 bottom start
     * and 4 bottom end.
     */
    @BindView(R.id.progress_ball_2)
    View mTopEndBall;

    @BindView(R.id.progress_ball_3)
    View mBottomStartBall;

    @BindView(R.id.progress_ball_1)
    View mTopStartBall;

    @BindView(R.id.progress_ball_4)
    View mBottomEndBall;

    Animator topStartAnimator;
    Animator topEndAnimator;
    Animator bottomStartAnimator;
    Animator bottomEndAnimator;

    private Unbinder unbinder;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only inflates; the ball fields stay null until the view is attached.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_progress_loading, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here rather than in the constructor pairs it with the unbind on detach, and it
        // must come before loading the animators, which need the ball views.
        unbinder = ButterKnife.bind(this, this);
        // Each animator resource is loaded for its own ball, and the four start together below.
        topStartAnimator = AnimatorUtils.INSTANCE.loadAnimator(getHandler(), mTopStartBall,
                R.animator.progress_ball_1);
        topEndAnimator = AnimatorUtils.INSTANCE.loadAnimator(getHandler(), mTopEndBall,
                R.animator.progress_ball_2);
        bottomStartAnimator = AnimatorUtils.INSTANCE.loadAnimator(getHandler(), mBottomStartBall,
                R.animator.progress_ball_3);
        bottomEndAnimator = AnimatorUtils.INSTANCE.loadAnimator(getHandler(), mBottomEndBall,
                R.animator.progress_ball_4);

        topStartAnimator.start();
        topEndAnimator.start();
        bottomStartAnimator.start();
        bottomEndAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {

        // Cancelling before unbinding ends all four animations while the ball fields still hold
        // their views.
        AnimatorUtils.INSTANCE.cancelAnimator(topStartAnimator);
        AnimatorUtils.INSTANCE.cancelAnimator(topEndAnimator);
        AnimatorUtils.INSTANCE.cancelAnimator(bottomStartAnimator);
        AnimatorUtils.INSTANCE.cancelAnimator(bottomEndAnimator);

        topStartAnimator = null;
        topEndAnimator = null;
        bottomStartAnimator = null;
        bottomEndAnimator = null;

        // The null check covers a detach that comes before any attach.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
