/*
 * Swaps screens with no animation. The old view is removed and the old path context is destroyed
 * where the new path does not share it, and only then is the traversal reported complete.
 */
package com.velvivia.drivemode.overlay2.framework.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.dravero.presenters.transition.view.HandlesTransition;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayBackAskingToPlaybackAskingTransition implements TransitionPathContainer.Transition {

    @Inject
    public PlayBackAskingToPlaybackAskingTransition() {
    }

    @Override
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction,
            final PathContextFactory contextFactory, final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        // Nothing here adds to, so it must already be in container to appear. Removing from leaves
        // only the new view.
        container.removeView(from);
        fromContext.destroyNotIn(toContext, contextFactory);
        // Only transitionOut is called on the new view. It runs after fromContext.destroyNotIn() and before
        // callback.onTraversalCompleted().
        if (to instanceof HandlesTransition) {
            ((HandlesTransition) to).transitionOut();
        }
        callback.onTraversalCompleted();
    }
}
