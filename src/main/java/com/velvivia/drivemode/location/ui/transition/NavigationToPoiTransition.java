/*
 * Animates leaving the navigation gallery for the POI screen in three back-to-back phases. First
 * the unselected children fade out (200 ms). Next the selected child is projected, moved and
 * scaled toward the back button while the menu fades (300 ms). Last the back button fades in as
 * the gallery fades out (100 ms). The incoming view stays invisible until the set ends, when the
 * old view is removed, its contexts destroyed and Flow notified.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.commons.ui.widget.projection.ProjectionLayout;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.location.ui.view.NavigationView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NavigationToPoiTransition implements TransitionPathContainer.Transition {

    @Inject
    public NavigationToPoiTransition() {}

    /**
     * Drives setProjection from 0 to 0.9. With a null layout the animator still runs its full
     * duration but changes nothing, so the phase timing is kept.
     */
    private Animator createProjectionAnimator(ProjectionLayout projectionLayout, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 0.9f);
        if (projectionLayout != null) {
            animator.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                projectionLayout.setProjection(value);
            });
        }

        return animator.setDuration(duration);
    }

    private Animator createPlayAnimation(NavigationView navigationView, int duration) {
        // The selected child must be both a ViewGroup and a ProjectionLayout, or these casts
        // throw.
        final ViewGroup selectedChild = (ViewGroup) navigationView.getNavigationGallery().getSelectedView();
        final ProjectionLayout projectionLayout = (ProjectionLayout) selectedChild;


        final AnimatorSet result = new AnimatorSet();
        // All four animators run together. The menu fade gets half the duration by integer
        // division, so with 300 ms the menu reaches alpha 0 at 150 ms while the move continues.
        result.playTogether(
                createProjectionAnimator(projectionLayout, duration),
                AnimatorUtils.Companion.translateTo(selectedChild, navigationView.getBackButton(), duration),
                AnimatorUtils.Companion.scaleTo(selectedChild, navigationView.getBackButton(), duration),
                createMenuAlphaAnimator(navigationView, duration / 2)
        );

        return result;
    }

    /**
     * Gathers every gallery child except the selected one, compared by reference. Example: 5
     * children with the third selected gives 4 views to fade. With no selected view, every child
     * fades.
     */
    private Animator createOtherChildrenAnimator(NavigationView navigationView, int duration) {
        final NavigationGallery gallery = navigationView.getNavigationGallery();
        final ViewGroup selectedChild = (ViewGroup) gallery.getSelectedView();
        final List<View> otherChildren = new ArrayList<>();
        final int count = gallery.getChildCount();
        for (int i=0; i<count; ++i) {
            final View child = gallery.getChildAt(i);
            if (child != selectedChild) {
                otherChildren.add(child);
            }
        }
        final View[] array = otherChildren.toArray(new View[otherChildren.size()]);
        return AnimatorUtils.Companion.fadeOut(array).setDuration(duration);
    }

    private Animator createMenuAlphaAnimator(NavigationView navigationView, int duration) {
        // Each frame writes the current value to the menu alpha, taking it from 1 down to 0.
        final ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(valueAnimator -> {
            navigationView.setMenuAlpha((float) valueAnimator.getAnimatedValue());
        });

        return animator.setDuration(duration);
    }

    /**
     * The alpha and visibility are set the moment this is called, which is during animate before
     * any phase plays. The button is therefore laid out but transparent through the first two
     * phases.
     */
    private Animator createBackButtonFadeIn(NavigationView navigationView, int duration) {
        final View backButton = navigationView.getBackButton();
        backButton.setAlpha(0f);
        backButton.setVisibility(View.VISIBLE);

        final NavigationGallery navigationGallery = navigationView.getNavigationGallery();

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            backButton.setAlpha(value);
            // Cross-fade in which the two alphas always sum to 1. Example: at 0.25 the button is
            // 0.25 and the gallery is 0.75.
            navigationGallery.setAlpha(1 - value);
        });

        return animator.setDuration(duration);
    }

    @Override
    public void animate(final ViewGroup container, final View from, final View to, Flow.Direction direction
            , final PathContextFactory pathContextFactory, final PathContext fromPathContext, final PathContext toPathContext, final Flow.TraversalCallback callback) {

        // Kept invisible so the incoming view does not show while the gallery animates. It is
        // revealed in onAnimationEnd.
        to.setVisibility(View.INVISIBLE);

        final NavigationView navigationView = (NavigationView) from;

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(
                createOtherChildrenAnimator(navigationView, 200),
                createPlayAnimation(navigationView, 300),
                createBackButtonFadeIn(navigationView, 100)
        );

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs after a cancel, so the incoming view is still revealed. The
                // callback is last so completion is reported only after cleanup.
                to.setVisibility(View.VISIBLE);
                container.removeView(from);
                fromPathContext.destroyNotIn(toPathContext, pathContextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }
}
