/*
 * Plays the change from a point-of-interest view to the next navigation screen as one Flow
 * transition. animate hides the incoming view, then runs two phases in order. A 100 ms phase
 * cross-fades the back button into the shadow view and fades out the gallery and menu label. A 300
 * ms phase flattens the shadow view's projection and morphs it onto the gallery, adding a move
 * toward the selected gallery item when there is one. Every animator is built before the set
 * starts, so the shadow view is placed and made transparent at once, and when the set ends the old
 * view is removed and Flow is told the traversal is done.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.projection.ProjectionLayout;
import com.velvivia.drivemode.location.ui.view.NavigationGallery;
import com.velvivia.drivemode.location.ui.view.NavigationPoiView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PoiToNavigationTransition implements TransitionPathContainer.Transition {

    @Inject
    public PoiToNavigationTransition() {
    }

    private Animator createProjectionAnimator(ProjectionLayout projectionLayout, int duration) {
        // Runs from 0.9, the projection that createShadowMorphAnimator sets up front, down to 0,
        // so the reveal continues from where phase one left the view.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.9f, 0f);
        // Without a layout the animator still runs for its full duration but changes nothing, so
        // the set's timing stays the same.
        if (projectionLayout != null) {
            animator.addUpdateListener(animation -> projectionLayout.setProjection((float) animation.getAnimatedValue()));
        }
        return animator.setDuration(duration);
    }

    private Animator createNavigationAnimator(NavigationPoiView scheduleSuggestionView, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();

        // All three parts share one duration and play together, so this phase lasts exactly that
        // long.
        animatorSet.playTogether(createShadowMorphAnimator(scheduleSuggestionView, duration),
                AnimatorUtils.INSTANCE.fadeOut(scheduleSuggestionView.getNavigationGallery()).setDuration(duration),
                AnimatorUtils.INSTANCE.fadeOut(scheduleSuggestionView.getMenuLabel()).setDuration(duration));

        return animatorSet;
    }

    private Animator createShadowMorphAnimator(NavigationPoiView navigationSuggestionView, int duration) {
        final View backButton = navigationSuggestionView.getBackButton();
        final View projectionView = navigationSuggestionView.getShadowNavigationView();

        ((ProjectionLayout) projectionView).setProjection(0.9f);
        projectionView.findViewById(R.id.circle).setVisibility(View.VISIBLE);
        // Shrinks the shadow view to the back button's size; for example, a 48 px wide button over
        // a 480 px wide view gives scaleX 0.1.
        projectionView.setScaleX((float) backButton.getWidth() / projectionView.getWidth());
        projectionView.setScaleY((float) backButton.getHeight() / projectionView.getHeight());

        // Offsets by the difference between the two views' ViewUtils locations, so the shadow view
        // starts over the back button.
        projectionView.setTranslationX(ViewUtils.getLocationX(backButton) - ViewUtils.getLocationX(projectionView));
        projectionView.setTranslationY(ViewUtils.getLocationY(backButton) - ViewUtils.getLocationY(projectionView));

        // Made visible but fully transparent here, while the animator is being built, so nothing
        // shows before the cross-fade begins.
        projectionView.setAlpha(0f);
        projectionView.setVisibility(View.VISIBLE);

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

        // cross-fade from the back button to the shadow view
        animator.addUpdateListener(valueAnimator -> {
            final float value = (float) valueAnimator.getAnimatedValue();

            backButton.setAlpha(1.0f - value);
            projectionView.setAlpha(value);
        });

        return animator.setDuration(duration);
    }

    private Animator createRevealAnimator(NavigationPoiView navigationPoiView, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator selectedItemAnimator = createSelectedItemAnimator(navigationPoiView, duration);
        // Null means no gallery item is selected, and the set then plays only the projection and
        // morph animators.
        if (selectedItemAnimator != null) {
            animatorSet.playTogether(createProjectionAnimator((ProjectionLayout) navigationPoiView.getShadowNavigationView(), duration),
                    AnimatorUtils.INSTANCE.morphTo(navigationPoiView.getShadowNavigationView(), navigationPoiView.getNavigationGallery(), duration),
                    selectedItemAnimator);
        } else {
            animatorSet.playTogether(createProjectionAnimator((ProjectionLayout) navigationPoiView.getShadowNavigationView(), duration),
                    AnimatorUtils.INSTANCE.morphTo(navigationPoiView.getShadowNavigationView(), navigationPoiView.getNavigationGallery(), duration));
        }
        return animatorSet;
    }

    private Animator createSelectedItemAnimator(NavigationPoiView navigationPoiView, int duration) {
        NavigationGallery navigationGallery = navigationPoiView.getNavigationGallery();

        // Returns null when the gallery reports no selection, and createRevealAnimator checks for
        // that case.
        if (!navigationGallery.isSelected()) {
            return null;
        }

        View selectedView;
        View target;
        selectedView = navigationGallery.getSelectedView();
        target = navigationPoiView.getShadowNavigationView();

        return AnimatorUtils.INSTANCE.moveTo(target, selectedView, duration);
    }

    @Override
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction, final PathContextFactory contextFactory,
                        final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        // Kept invisible until the whole set ends, so the new screen does not show under the
        // transition.
        to.setVisibility(View.INVISIBLE);
        // The cast assumes the outgoing view is a NavigationPoiView; any other view throws
        // ClassCastException here.
        final NavigationPoiView scheduleSuggestionView = (NavigationPoiView) from;

        final AnimatorSet animatorSet = new AnimatorSet();
        // Phase one takes 100 ms and phase two 300 ms, 400 ms in total, and the second starts only
        // after the first ends.
        animatorSet.playSequentially(
                createNavigationAnimator(scheduleSuggestionView, 100),
                createRevealAnimator(scheduleSuggestionView, 300));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On Android, cancelling an animator also calls onAnimationEnd, so this cleanup
                // also runs when the set is cancelled.
                to.setVisibility(View.VISIBLE);
                container.removeView(from);
                // Destroys only the contexts of the old path that the new path does not share,
                // then completes the traversal that Flow is waiting on.
                fromContext.destroyNotIn(toContext, contextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }
}
