/*
 * Flow transition from the tutorial view to the empty view. The incoming view is hidden while the
 * tutorial's fade-out views fade over 500 ms. When the animation ends, the listener shows the
 * incoming view and removes the outgoing one from the container. It then destroys the path
 * contexts of fromPath that are not in toPath and tells Flow the traversal is complete. The start,
 * cancel and repeat callbacks do nothing.
 */
package com.velvivia.drivemode.home.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.home.ui.view.EmptyView;
import com.velvivia.drivemode.home.ui.view.TutorialView;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.List;

import javax.inject.Inject;

public class TutorialToEmptyTransition implements TransitionPathContainer.Transition {

    @Inject
    public TutorialToEmptyTransition() {
    }

    @Override
    public void runTransition(
            final ViewGroup container,
            final View animatedView,
            final View targetView,
            Flow.Direction direction,
            PathContextFactory contextFactory,
            final PathContext fromPath,
            final PathContext toPath,
            final Flow.TraversalCallback callback) {
        // Hidden so the empty view stays out of sight during the fade; onAnimationEnd makes it
        // visible again.
        targetView.setVisibility(View.INVISIBLE);

        // The casts assume the outgoing view is a TutorialView and the incoming one an EmptyView;
        // any other pair throws ClassCastException here.
        TutorialView tutorialView = (TutorialView) animatedView;
        EmptyView emptyView = (EmptyView) targetView;

        AnimatorSet finalAnimator = new AnimatorSet();
        // The set holds a single 500 ms fade-out animator, so playing it sequentially adds no
        // ordering of its own.
        finalAnimator.playSequentially(
                createFadeOutAnimator(tutorialView, 500));
        finalAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Flow's callback runs last, so the next traversal starts only after the old view
                // is gone and its unshared contexts are torn down.
                targetView.setVisibility(View.VISIBLE);
                container.removeView(animatedView);
                fromPath.destroyNotIn(toPath, contextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        finalAnimator.start();
    }


    /**
     * Fades all views the tutorial returns from getFadeoutViews together by passing the list to
     * AnimatorUtils.fadeOut as an array, then sets the duration on the returned animator.
     */
    private Animator createFadeOutAnimator(TutorialView view, int duration) {
        List<View> fadeOutViews = view.getFadeoutViews();
        return AnimatorUtils.fadeOut(
                fadeOutViews.toArray(new View[fadeOutViews.size()]))
                .setDuration(duration);
    }
}
