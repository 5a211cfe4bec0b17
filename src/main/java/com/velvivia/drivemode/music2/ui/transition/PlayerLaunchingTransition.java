/*
 * Plays the player launch animation on a dummy target view. A big ball fades in, then moves onto
 * the player's dummy ball and resizes to match it. When the animation ends, the dummy view is
 * reset, the old view is removed and Flow's traversal is completed. animate first paints the
 * Activity window with the setting_pressed_black colour, then chains the two private animator
 * builders in one AnimatorSet.
 */
package com.velvivia.drivemode.music2.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music2.ui.view.PlayerLaunchingAnimationDummyView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayerLaunchingTransition implements TransitionPathContainer.Transition {
    public static final String TAG = PlayerLaunchingTransition.class.getSimpleName();

    /**
     * Kept only so that animate can replace the window background.
     */
    private Activity activity;

    @Inject
    public PlayerLaunchingTransition(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs a move and then a resize of the big ball toward the player dummy ball, each lasting
     * duration ms. With 400 the set lasts about 800 ms.
     */
    private Animator createSequenceAnimator(PlayerLaunchingAnimationDummyView dummyView, int duration) {
        View bigBallView = dummyView.getBigBallView();
        View playerDummyBallView = dummyView.getPlayerDummyBallView();

        AnimatorSet sequenceAnimator = new AnimatorSet();
        Animator fadeoutAnimator = AnimatorUtils.INSTANCE.createResizeAnimator(bigBallView, playerDummyBallView, duration);

        // Only the resize overshoots, so the ball grows past its target size before it settles;
        // the move keeps its default interpolator.
        fadeoutAnimator.setInterpolator(new OvershootInterpolator());

        sequenceAnimator.playSequentially(
                AnimatorUtils.INSTANCE.createMoveAnimator(bigBallView, playerDummyBallView, duration),
                fadeoutAnimator);

        return sequenceAnimator;
    }

    /**
     * Fades the big ball in over duration ms.
     */
    private Animator createBigBallShowAnimator(PlayerLaunchingAnimationDummyView dummyView, int duration) {

        View bigBallView = dummyView.getBigBallView();
        Animator animator = AnimatorUtils.INSTANCE.createFadeInAnimator(bigBallView).setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is set to 0 before the view becomes visible, so the ball does not show at
                // full opacity for a frame before the fade begins.
                bigBallView.setAlpha(0.f);
                bigBallView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return animator;
    }

    @Override
    public void animate(ViewGroup containerView, View from, View to, Flow.Direction direction,
                        PathContextFactory contextFactory,
                        PathContext fromContext, PathContext toContext,
                        Flow.TraversalCallback callback) {
        // The window background is replaced before the old view is hidden, so this colour shows
        // wherever the dummy view does not cover.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.setting_pressed_black)));
        // The target must be a PlayerLaunchingAnimationDummyView; any other view throws
        // ClassCastException here.
        PlayerLaunchingAnimationDummyView dummyView = (PlayerLaunchingAnimationDummyView) to;

        // The old view is only hidden here and stays in the container until the animation ends.
        from.setVisibility(View.INVISIBLE);
        dummyView.setVisibility(View.VISIBLE);

        AnimatorSet launchAnimator = new AnimatorSet();
        // The phases run back to back: a 300 ms fade-in, then a 400 ms move and a 400 ms resize,
        // about 1100 ms in all.
        launchAnimator.playSequentially(
                createBigBallShowAnimator(dummyView, 300),
                createSequenceAnimator(dummyView, 400));

        launchAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((PlayerLaunchingAnimationDummyView) to).reset();
                // The order is: reset the dummy, remove the old view, destroy the contexts not
                // shared with the target, then signal Flow, so the traversal is reported only
                // after cleanup.
                containerView.removeView(from);

                fromContext.destroyNotIn(toContext, contextFactory);
                callback.onTraversalCompleted();
            }

            // Cancelling an Android animator also calls onAnimationEnd, so the cleanup above still
            // runs after a cancel.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        launchAnimator.start();
    }

}
