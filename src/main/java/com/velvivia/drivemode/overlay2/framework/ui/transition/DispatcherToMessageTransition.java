/*
 * Switches screens at once, with no animation. The old view is removed, the old path context is
 * destroyed except for what the new path shares, and the traversal is reported complete.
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

public class DispatcherToMessageTransition implements TransitionPathContainer.Transition {

    @Inject
    public DispatcherToMessageTransition() {

    }

    @Override
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction,
            final PathContextFactory contextFactory, final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        // Nothing here adds to, so it must already be in container to appear. Only the outgoing
        // view is taken out.
        container.removeView(from);
        // The new view gets transitionIn before fromContext.destroyNotIn() and callback.onTraversalCompleted(), and
        // transitionOut after them. Views that do not implement HandlesTransition skip both calls.
        if (to instanceof HandlesTransition) {
            ((HandlesTransition) to).transitionIn();
        }
        fromContext.destroyNotIn(toContext, contextFactory);
        callback.onTraversalCompleted();
        if (to instanceof HandlesTransition) {
            ((HandlesTransition) to).transitionOut();
        }
    }
}
