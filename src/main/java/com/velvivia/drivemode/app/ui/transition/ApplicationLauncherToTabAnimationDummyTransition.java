/*
 * Runs the animation from the application launcher view to its animation dummy view, then
 * completes the Flow traversal. animate hides the old view, shows the new one, and plays two steps
 * in order, each given a duration of 300: a fade-in of the big dummy view, then a move of both
 * dummy views. Cleanup runs only when the whole sequence ends. At that point it dismisses the
 * dummy view, removes the old view from the container, destroys the path contexts that are not in
 * the new path and signals the traversal callback, so Flow's traversal stays pending until then.
 */
package com.velvivia.drivemode.app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.ui.view.ApplicationLauncherAnimationDummyView;
import com.velvivia.drivemode.app.ui.view.ApplicationLauncherView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class ApplicationLauncherToTabAnimationDummyTransition implements TransitionPathContainer.Transition {

    /**
     * Activity whose window background is repainted at the start of every transition.
     */
    private final Activity activity;

    @Inject
    public ApplicationLauncherToTabAnimationDummyTransition(Activity activity) {
        this.activity = activity;
    }

    /**
     * Before the animators are built, shifts the left dummy view 75 dp to the left, so the circle
     * animators start from that offset; at density 2.0 that is 150 px. Both animators get the same
     * duration and play together.
     */
    private Animator createMoveAnimation(ApplicationLauncherAnimationDummyView toView, int duration, PathContext toPath) {
        final View bigDummyView = toView.getBigDummyView();
        final View smallDummyView = toView.getLeftDummyView();
        smallDummyView.setX(smallDummyView.getX() - (75 * toPath.getResources().getDisplayMetrics().density));
        final AnimatorSet animator = new AnimatorSet();
        final Animator smallCircleAnimator= AnimatorUtils.Companion.createSmallCircleAnimator(bigDummyView, smallDummyView, duration);
        final Animator bigCircleAnimator = AnimatorUtils.Companion.createBigCircleAnimator(bigDummyView, toView.getLeftDummyView(), duration);
        animator.playTogether(smallCircleAnimator, bigCircleAnimator);
        return animator;
    }

    /**
     * Builds the fade-in of the big dummy view. The start listener sets alpha to 0 and makes the
     * view VISIBLE so it begins fully transparent. The end listener clears the orange background
     * that the dummy view sets in onAttachedToWindow.
     */
    private Animator createFadeInAnimation(ApplicationLauncherAnimationDummyView toView, int duration, PathContext toPath) {

        final View bigDummyView = toView.getBigDummyView();
        final Animator animator = AnimatorUtils.Companion.createFadeInAnimator(bigDummyView)
                .setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                bigDummyView.setAlpha(0f);
                bigDummyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                toView.resetBackground();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return animator;
    }

    @Override
    public void animate(final ViewGroup container, final View fromView, final View toView,
                        Flow.Direction direction, final PathContextFactory contextFactory, final PathContext fromPath,
                        final PathContext toPath,
                        final Flow.TraversalCallback callback) {
        // Sets the window background before the launcher view is hidden, so the window shows this
        // color behind the views during the animation.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.setting_pressed_black)));

        // These casts throw ClassCastException if the transition is used between any other view
        // types.
        final ApplicationLauncherView fromDummyView = (ApplicationLauncherView) fromView;
        final ApplicationLauncherAnimationDummyView toDummyView = (ApplicationLauncherAnimationDummyView) toView;

        fromDummyView.setVisibility(View.INVISIBLE);
        toDummyView.setVisibility(View.VISIBLE);

        final AnimatorSet transitionAnimSet = new AnimatorSet();
        final Animator fadeInAnimation = createFadeInAnimation(toDummyView, 300, toPath);
        final Animator moveAnimation = createMoveAnimation(toDummyView, 300, toPath);
        // playSequentially makes the move start only after the fade-in has finished.
        transitionAnimSet.playSequentially(fadeInAnimation, moveAnimation);
        transitionAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // dismiss asks the presenter to finish only while the dummy view's bound children
                // are still set.
                toDummyView.dismiss();
                // Remove fromView at the end of all the animation.
                container.removeView(fromView);
                // Contexts shared with toPath stay alive; only those unique to fromPath are
                // destroyed.
                fromPath.destroyNotIn(toPath, contextFactory);
                // Called last, after the old view and its contexts are gone, because this ends
                // Flow's traversal.
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        transitionAnimSet.start();
    }
}
