/*
 * Tutorial view that inflates its own layout and binds a ball view and a text view once attached.
 * On request it shows the text and plays an inflated animator on the ball. The animator is kept in
 * a field so that cancelAnimation and detaching can end it, and detaching also releases the view
 * bindings.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SwipeDashboardCardTutorialView extends RelativeLayout {
    @Inject
    Handler handler;

    @BindView(R.id.ball)
    View mBall;
    @BindView(R.id.text)
    View mText;

    private Animator animator;
    private Unbinder unbinder;

    public SwipeDashboardCardTutorialView(Context context) {
        super(context);
        init();
    }

    public SwipeDashboardCardTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            // Skipped when isInEditMode is true, as in the layout preview, so only running
            // instances get the injected Handler.
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_swipe_dashboard_card_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are bound here rather than in init, so mBall and mText stay null until the view is
        // attached, and calling playOpenAnimation earlier would throw.
        unbinder = ButterKnife.bind(this, this);
    }

    public void playOpenAnimation() {
        mText.setVisibility(VISIBLE);
        animator = AnimatorInflater.loadAnimator(mBall.getContext(), R.animator.dashboard_tutorial_ball_open);
        animator.setTarget(mBall);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mBall != null) {
                    // The null check covers callbacks that arrive after unbind has cleared mBall.
                    mBall.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mBall != null) {
                    mBall.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator == null) return;
        // end jumps to the final values and triggers onAnimationEnd, so the ball's hardware layer
        // is dropped before the listeners are removed.
        animator.end();
        animator.removeAllListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            cancelAnimation();
            animator = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
