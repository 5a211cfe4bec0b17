/*
 * Animates leaving a playlist view in two phases, one after the other. First, the gallery, the
 * title and the back button fade out while a shadow item, placed over the back button, fades in.
 * Then the shadow item runs its projection, circle-swap, show and move animators together. The new
 * child stays invisible the whole time and is shown only when the full sequence ends. At that
 * point the old view is removed, the previous path context is destroyed against the new one, and
 * Flow is told the traversal is complete.
 */
package com.velvivia.drivemode.music.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvivia.android.commons.utils.AnimatorUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.commons.ui.widget.projection.ProjectionLayout;
import com.velvivia.drivemode.music.ui.view.PlaylistView;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class BackwardPlaylistTransition implements TransitionPathContainer.Transition {

    /**
     * Takes no dependencies, and the Dagger binding is NOT_SINGLETON, so each injection gets a new
     * instance.
     */
    @Inject
    public BackwardPlaylistTransition(){
    }

    /**
     * Runs the projection from 0.9 down to 0, which is the value createBackButtonAnimator sets
     * first, so there is no jump. A null layout still gives an animator of the full duration that
     * changes nothing.
     */
    private Animator createProjectionAnimator(ProjectionLayout projectionLayout, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.9f, 0.0f);
        if (projectionLayout != null) {
            animator.addUpdateListener(animation -> projectionLayout.setProjection((float) animation.getAnimatedValue()));
        }
        return animator.setDuration(durationMs);
    }

    private Animator createPlaylistAnimator(PlaylistView panel, int durationMs) {
        AnimatorSet playlistExitAnimatorSet = new AnimatorSet();

        Animator backToProfile = createBackButtonAnimator(panel, durationMs);
        Animator hidePlaylistAnimator = AnimatorUtils.INSTANCE.createHideAnimator(panel.getPlaylistGallery()).setDuration(durationMs);
        Animator hideTitleAnimator = AnimatorUtils.INSTANCE.createHideAnimator(panel.getTitleView()).setDuration(durationMs);

        playlistExitAnimatorSet.playTogether(
                backToProfile,
                hidePlaylistAnimator,
                hideTitleAnimator
        );
        return playlistExitAnimatorSet;
    }

    /**
     * Sets the shadow item's start state as soon as this is called, not when the animation starts.
     * The cast assumes the shadow item is a ProjectionLayout.
     */
    private Animator createBackButtonAnimator(PlaylistView panel, int durationMs) {
        View start = panel.getBackButton();
        View shadowItem = panel.getShadowItemView();
        // Set backbutton as start state
        ((ProjectionLayout) shadowItem).setProjection(0.90f);

        // The placeholder circle shows first and the real cover is hidden;
        // createCircleFadeAnimator later swaps them back.
        shadowItem.findViewById(R.id.circle).setVisibility(View.INVISIBLE);
        shadowItem.findViewById(R.id.dummy_circle).setVisibility(View.VISIBLE);

        // Shrinks the shadow item to the back button's size. For example, a 48 px button over a
        // 192 px item gives a scale of 0.25.
        shadowItem.setScaleX((float) start.getWidth() / shadowItem.getWidth());
        shadowItem.setScaleY((float) start.getHeight() / shadowItem.getHeight());

        // Moves the shadow item by the gap between the two views' positions, so it sits on top of
        // the button.
        shadowItem.setTranslationX(ViewUtils.getLocationX(start) - ViewUtils.getLocationX(shadowItem));
        shadowItem.setTranslationY(ViewUtils.getLocationY(start) - ViewUtils.getLocationY(shadowItem));

        // The item becomes visible at alpha 0, so it only appears through the cross-fade below.
        shadowItem.setAlpha(0.0f);
        shadowItem.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        // Cross-fades the two views: at a value of 0.25, the button's alpha is 0.75 and the
        // shadow's is 0.25.
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            start.setAlpha(1 - fraction);
            shadowItem.setAlpha(fraction);
        });

        animator.setDuration(durationMs);
        return animator;
    }

    /**
     * All parts start together, but the circle fade gets half the time. With 300 ms, the cover is
     * fully shown after 150 ms, while projection and movement go on.
     */
    private Animator createEnterAnimator(PlaylistView panel, int durationMs) {
        AnimatorSet playlistEnterAnimatorSet = new AnimatorSet();
        Animator selectedItemAnimator = createSelectedItemAnimator(panel, durationMs);
        ViewGroup shadowItem = panel.getShadowItemView();

        Animator fadeInCircleAnimator = createCircleFadeAnimator(panel, durationMs / 2);
        Animator onePlusAnimator = createProjectionAnimator((ProjectionLayout) panel.getShadowItemView(), durationMs);
        Animator shadowShowAnimator = AnimatorUtils.INSTANCE.createShowAnimator(shadowItem, panel.getPlaylistGallery(), durationMs);

        if (selectedItemAnimator == null) {
            // when the gallery has no adapter
            playlistEnterAnimatorSet.playTogether(
                    fadeInCircleAnimator,
                    onePlusAnimator,
                    shadowShowAnimator
            );
        } else {
            playlistEnterAnimatorSet.playTogether(
                    fadeInCircleAnimator,
                    onePlusAnimator,
                    shadowShowAnimator,
                    selectedItemAnimator
            );
        }

        return playlistEnterAnimatorSet;
    }

    private Animator createCircleFadeAnimator(PlaylistView panel, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        View shadowView = panel.getShadowItemView();
        ImageView transparentImageView = (ImageView) shadowView.findViewById(R.id.dummy_circle);
        View albumCoverView = shadowView.findViewById(R.id.circle);
        // The cover was set INVISIBLE in createBackButtonAnimator, so it must be made visible when
        // the fade starts; its alpha is then set by the update listener.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                albumCoverView.setVisibility(View.VISIBLE);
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
        animator.addUpdateListener(valueAnimator -> {
            float f = (float) valueAnimator.getAnimatedValue();
            transparentImageView.setAlpha(1.0f - f);
            albumCoverView.setAlpha(f);
        });
        return animator.setDuration(durationMs);
    }

    /**
     * Returns null when the gallery has no adapter, and createEnterAnimator leaves it out in that
     * case.
     */
    private Animator createSelectedItemAnimator(PlaylistView panel, int durationMs) {
        LatchableRecyclerView gallery = panel.getPlaylistGallery();
        if (gallery.getAdapter() == null) {
            return null;
        }
        ViewGroup shadowItem = panel.getShadowItemView();
        View selectedItem = gallery.getSelectedView();
        return AnimatorUtils.INSTANCE.createMoveAnimator(shadowItem, selectedItem, durationMs);
    }

    /**
     * The whole transition takes 100 ms of exit followed by 300 ms of enter, 400 ms in total. The
     * old child must be a PlaylistView.
     */
    @Override
    public void animate(ViewGroup container, View childOld, View childNew, Flow.Direction direction, PathContextFactory pathContextFactory, PathContext previousContext, PathContext newContext, Flow.TraversalCallback callback) {
        childNew.setVisibility(View.INVISIBLE);
        final PlaylistView playlistView = (PlaylistView) childOld;

        AnimatorSet anim = new AnimatorSet();
        // Arguments are evaluated left to right. So the shadow item is already placed over the
        // back button before createEnterAnimator builds its animators.
        anim.playSequentially(
                createPlaylistAnimator(playlistView, 100), // ms
                createEnterAnimator(playlistView, 300) // ms
        );
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Android also calls this after a cancel. So even a cancelled animation shows the new
            // view, removes the old one and completes the traversal.
            @Override
            public void onAnimationEnd(Animator animation) {
                childNew.setVisibility(View.VISIBLE);
                container.removeView(childOld);
                previousContext.destroyNotIn(newContext, pathContextFactory);
                callback.onTraversalCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }
}
