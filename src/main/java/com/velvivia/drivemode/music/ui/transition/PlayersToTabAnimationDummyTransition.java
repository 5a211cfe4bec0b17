/*
 * Animates the switch from the players list to a dummy placeholder view, then closes that
 * placeholder through its presenter. animate() sets a window background color, swaps which view is
 * visible, and plays two 300 ms stages in sequence. The big dummy view fades in, and then it is
 * translated and scaled against a left dummy view. When the set ends, the dummy view is dismissed,
 * the old view is removed and Flow is told the traversal is complete.
 */
package com.velvivia.drivemode.music.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.music.ui.view.PlayersToTabAnimationDummyView;
import com.velvivia.drivemode.music.ui.view.PlayersView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayersToTabAnimationDummyTransition implements TransitionPathContainer.Transition {

    private final Activity activity;

    @Inject
    public PlayersToTabAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    /**
     * The left dummy view is moved 75 dp to the left when this animator is built, before the set
     * starts. At density 2.0 that is -75 × 2 = -150 px. The translate and scale that follow
     * therefore aim at the shifted position.
     */
    private Animator createDummyViewAnimator(PlayersToTabAnimationDummyView dummyView, int duration, PathContext toContext) {
        View bigDummyView = dummyView.getBigDummyView();
        View leftDummyView = dummyView.getLeftDummyView();
        float density = toContext.getResources().getDisplayMetrics().density;
        float marginLeftInDp = -75;
        float marginLeft = marginLeftInDp * density;

        leftDummyView.setX(leftDummyView.getX() + marginLeft);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                AnimatorUtils.ViewAnimators.translate(bigDummyView, leftDummyView, duration),
                AnimatorUtils.ViewAnimators.scale(bigDummyView, dummyView.getLeftDummyView(), duration)
        );
        return set;
    }

    private Animator createBigDummyFadeAnimator(PlayersToTabAnimationDummyView dummyView, int duration, PathContext toContext) {
        View bigDummyView = dummyView.getBigDummyView();

        // Alpha 0 and visibility are set on start, not at build time, so the big dummy view keeps
        // its earlier state until this stage actually begins.
        Animator animator = AnimatorUtils.ViewAnimators.fadeIn(bigDummyView).setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bigDummyView.setAlpha(0);
                bigDummyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the fade ends, the dummy view stops painting its purple background and
                // turns transparent, before the second stage moves the big dummy view.
                dummyView.clearBackground();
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
    public void animate(final ViewGroup container, final View from, final View to, Flow.Direction direction, PathContextFactory pathContextFactory,
                        final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback traversalCallback) {

        // The window background is replaced before any view changes.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.setting_pressed_black)));

        final PlayersView playersView = (PlayersView) from;
        final PlayersToTabAnimationDummyView dummyView = (PlayersToTabAnimationDummyView) to;
        // Only visibility changes here; the players view stays in the container until
        // onAnimationEnd removes it.
        playersView.setVisibility(View.INVISIBLE);
        dummyView.setVisibility(View.VISIBLE);

        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(
                createBigDummyFadeAnimator(dummyView, 300, toContext),
                createDummyViewAnimator(dummyView, 300, toContext)
        );
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // dismiss() closes the dummy screen's presenter before the old view is removed and
                // the path contexts are released.
                dummyView.dismiss();
                container.removeView(from);
                fromContext.destroyNotIn(toContext, pathContextFactory);
                traversalCallback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();
    }
}
