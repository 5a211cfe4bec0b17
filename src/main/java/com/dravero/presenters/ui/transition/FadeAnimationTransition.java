package com.dravero.presenters.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

/**
 * Cross-fades the two screens: the old view fades out while the new one fades in.
 */
public class FadeAnimationTransition implements TransitionPathContainer.Transition {

    private static final long DURATION = 300L;

    @Inject
    public FadeAnimationTransition() {}

    @Override
    public void animate(final ViewGroup containerView, final View oldView, final View newView, Flow.Direction direction,
            final PathContextFactory contextFactory, final PathContext committedTraversalContext, final PathContext newTraversalContext,
            final Flow.TraversalCallback callback) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(oldView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(newView, View.ALPHA, 0f, 1f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // As with the plain swap, the old view and its contexts go only once the
                // animation has ended, then Flow is told the traversal finished.
                containerView.removeView(oldView);
                committedTraversalContext.destroyNotIn(newTraversalContext, contextFactory);
                callback.onTraversalCompleted();
            }
        });
        set.start();
    }
}
