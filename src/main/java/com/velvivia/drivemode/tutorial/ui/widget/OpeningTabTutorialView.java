/*
 * A tutorial view that shows its text and plays the ball-opening animator from resources on the
 * ball child each time it is attached. Its dependencies come from the context's object graph
 * before the layout is inflated, and its views are bound on attach. On detach it ends the
 * animator, drops its listeners and unbinds, in that order.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class OpeningTabTutorialView extends RelativeLayout {

    @Inject
    Handler handler;
    @Inject
    GlobalMenuScreen.BallConfig ballConfig;


    @BindView(R.id.ball)
    View mBall;

    @BindView(R.id.text)
    View mText;

    /**
     * Animator from the latest attach, or null after detach.
     */
    private Animator ballAnimator;

    private Unbinder unbinder;

    public OpeningTabTutorialView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Injection is skipped when the view is drawn in the layout editor.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_opening_tab_tutorial, this);
    }

    private void startOpeningAnimation() {
        // The text is made visible as the animation begins; nothing in this class hides it again.
        mText.setVisibility(View.VISIBLE);
        // A new animator is loaded on every attach, so attaching again replays the animation from
        // the start.
        ballAnimator = AnimatorInflater.loadAnimator(mBall.getContext(),
                                                     R.animator.tutorial_ball_open);
        ballAnimator.setTarget(mBall);
        ballAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The hardware layer lasts only for the run and is dropped in onAnimationEnd.
                mBall.setLayerType(LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBall.setLayerType(LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ballAnimator.start();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding must come before startOpeningAnimation, which reads mBall and mText.
        unbinder = ButterKnife.bind(this, this);
        startOpeningAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (ballAnimator != null) {
            // end jumps to the final values and runs onAnimationEnd, which touches mBall, so it
            // must come before unbind nulls the views.
            ballAnimator.end();
            // Listeners are removed only after ending, so the end callback can still reset the
            // layer type.
            ballAnimator.removeAllListeners();
            ballAnimator = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
