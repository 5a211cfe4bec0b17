/*
 * Plays the forward animation out of the playlist gallery and then hands control back to Flow.
 * animate() chains three stages in one sequential AnimatorSet. First the unselected items fade
 * out. Then the selected item cross-fades its circle, gains a projection and is translated and
 * scaled against the back button while the menu fades. Last, the back button fades in as the
 * gallery fades out. The incoming view stays invisible until the set ends, and only then is the
 * old view removed and the traversal completed.
 */
package com.velvivia.drivemode.music.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.projection.ProjectionLayout;
import com.velvivia.drivemode.music.ui.view.PlaylistGallery;
import com.velvivia.drivemode.music.ui.view.PlaylistView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ForwardPlaylistTransition implements TransitionPathContainer.Transition {

    @Inject
    public ForwardPlaylistTransition() {
    }

    /**
     * Runs from 0 to 0.9, not to 1; halfway through, the layout receives setProjection(0.45). With
     * a null layout the animator still lasts the full duration but changes nothing, so the set's
     * timing is unchanged.
     */
    private Animator createProjectionAnimator(ProjectionLayout projectionLayout, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 0.9f);
        if (projectionLayout != null) {
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                projectionLayout.setProjection(value);
            });
        }
        animator.setDuration(duration);
        return animator;
    }

    /**
     * The two alphas always sum to 1: at 0.25 the dummy circle shows 0.25 and the real circle
     * 0.75. Both views are looked up once, when the animator is built, from the item selected at
     * that moment; with no selected item the animator only runs out its duration.
     */
    private Animator createCircleFadeAnimator(PlaylistGallery gallery, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        ViewGroup rootView = gallery.getSelectedView();
        if (rootView != null) {
            ImageView dummyCircle = (ImageView) rootView.findViewById(R.id.dummy_circle);
            View circle = rootView.findViewById(R.id.circle);
            // cross-fade from the real circle to the dummy circle
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                dummyCircle.setAlpha(value);
                circle.setAlpha(1 - value);
            });
        }
        animator.setDuration(duration);
        return animator;
    }

    /**
     * All five animators start together. The circle and menu fades get half the time, 150 of 300
     * ms in animate(), so they end while the movement is still running. The selected item must be
     * a ProjectionLayout or the cast below throws before anything starts.
     */
    private Animator createEnterAnimator(PlaylistView view, int duration) {
        PlaylistGallery gallery = view.getPlaylistGallery();
        ViewGroup selectedView = gallery.getSelectedView();
        ProjectionLayout projectionLayout = (ProjectionLayout) selectedView;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                createCircleFadeAnimator(gallery, duration / 2),
                createProjectionAnimator(projectionLayout, duration),
                AnimatorUtils.ViewAnimators.translate(selectedView, view.getBackButton(), duration),
                AnimatorUtils.ViewAnimators.scale(selectedView, view.getBackButton(), duration),
                createMenuFadeAnimator(view, duration / 2)
        );
        return set;
    }

    /**
     * Collects every child of the gallery except the selected item, so that item stays visible for
     * the next stage; with only one child the fade gets an empty array.
     */
    private Animator createOtherItemsAnimator(PlaylistView view, int duration) {
        PlaylistGallery gallery = view.getPlaylistGallery();
        ViewGroup selectedView = gallery.getSelectedView();
        List<View> others = new ArrayList<>();
        int childCount = gallery.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = gallery.getChildAt(i);
            if (child != selectedView) {
                others.add(child);
            }
        }
        return AnimatorUtils.ViewAnimators.fadeOut(others.toArray(new View[others.size()])).setDuration(duration);
    }

    private Animator createMenuFadeAnimator(PlaylistView view, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setMenuAlpha(value);
        });
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Alpha 0 and VISIBLE are applied as soon as this method runs. In animate() that is while the
     * set is being built, so the button is present but transparent through the first two stages.
     */
    private Animator createBackButtonAnimator(PlaylistView view, int duration) {
        View backButton = view.getBackButton();
        backButton.setAlpha(0);
        backButton.setVisibility(View.VISIBLE);
        PlaylistGallery gallery = view.getPlaylistGallery();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // fade in the back button while fading out the gallery
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            backButton.setAlpha(value);
            gallery.setAlpha(1 - value);
        });
        animator.setDuration(duration);
        return animator;
    }

    @Override
    public void animate(final ViewGroup container, View from, final View to, Flow.Direction direction, PathContextFactory pathContextFactory,
                        final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback traversalCallback) {
        // Kept hidden so it cannot show under the playlist during the stages; it is revealed only
        // in onAnimationEnd.
        to.setVisibility(View.INVISIBLE);
        PlaylistView view = (PlaylistView) from;
        AnimatorSet set = new AnimatorSet();
        // The stages play one after another for 200, 300 and 100 ms, 600 ms in total. All three
        // factories run here, in this order, before start().
        set.playSequentially(
                createOtherItemsAnimator(view, 200),
                createEnterAnimator(view, 300),
                createBackButtonAnimator(view, 100));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Order matters: show the new view, detach the old one, release the path contexts
                // that the new path does not share, and only then report the traversal as
                // complete.
                to.setVisibility(View.VISIBLE);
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
