/*
 * Ends a Flow traversal at once, with no animation: the old view is removed from the container,
 * path contexts not carried into the new traversal are destroyed, and Flow is told the traversal
 * is finished.
 */
package com.dravero.presenters.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class NoAnimationTransition implements TransitionPathContainer.Transition{

    @Inject
    public NoAnimationTransition() {}

    @Override
    public void animate(ViewGroup containerView, View oldView, View newView, Flow.Direction direction,
            PathContextFactory contextFactory, PathContext committedTraversalContext, PathContext newTraversalContext,
            final Flow.TraversalCallback callback) {
        containerView.removeView(oldView);
        committedTraversalContext.destroyNotIn(newTraversalContext, contextFactory);
        // Completion is reported synchronously, inside the animate call, so nothing is left
        // pending after it returns.
        callback.onTraversalCompleted();
    }
}
