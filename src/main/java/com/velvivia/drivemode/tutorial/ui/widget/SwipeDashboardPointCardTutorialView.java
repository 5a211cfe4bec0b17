/*
 * Shows a tutorial in which a ball view runs an inflated animator and a text view is revealed.
 * Construction injects the Handler from the context's object graph and inflates the layout. mBall
 * and mText are bound only in onAttachedToWindow, so startAnimation relies on the view already
 * being attached. cancelAnimation ends the animator and drops its listeners. Detaching also clears
 * the animator and unbinds the views.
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

/**
 * Tutorial view that animates a ball.
 */

public class SwipeDashboardPointCardTutorialView extends RelativeLayout {

    @Inject Handler handler;

    @BindView(R.id.ball) View mBall;
    @BindView(R.id.text) View mText;

    private Unbinder unbinder;
    private Animator ballAnimator;

    public SwipeDashboardPointCardTutorialView(Context context) {
        super(context);
        initView();
    }

    public SwipeDashboardPointCardTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Injection is skipped in edit mode, so handler stays null in layout-editor previews.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_swipe_dashboard_point_card_tutorial, this);
    }

    public void startAnimation() {
        mText.setVisibility(VISIBLE);
        // A fresh animator is loaded on each call and stored, so cancelAnimation and detach can
        // reach it.
        ballAnimator = AnimatorInflater.loadAnimator(mBall.getContext(), R.animator.dashboard_tutorial_ball_open);
        ballAnimator.setTarget(mBall);
        ballAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The hardware layer is kept only while the animation runs. The null checks cover
                // callbacks that arrive after unbind has cleared mBall.
                if (mBall != null) {
                    mBall.setLayerType(LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mBall != null) {
                    mBall.setLayerType(LAYER_TYPE_NONE, null);
                }
            }

            @Override public void onAnimationCancel(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });
        ballAnimator.start();
    }

    public void cancelAnimation() {
        if (ballAnimator == null) {
            return;
        }
        // end() jumps to the final state and still fires onAnimationEnd, which resets the layer
        // type, so listeners are removed only afterwards.
        ballAnimator.end();
        ballAnimator.removeAllListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here rather than in the constructor means mBall and mText are null until the
        // view is attached.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is ended before unbinding, so its end callback can still reach mBall.
        if (ballAnimator != null) {
            cancelAnimation();
            ballAnimator = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
