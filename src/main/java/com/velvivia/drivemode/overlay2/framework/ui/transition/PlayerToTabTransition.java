/*
 * Screen transition that hands the view swap to BallTransitionHelper and adds a completion action.
 * That action adjusts the global tab state, hides the container and then completes the Flow
 * traversal. The traversal completes only when the helper runs that action.
 */
package com.velvivia.drivemode.overlay2.framework.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayerToTabTransition implements TransitionPathContainer.Transition {

    /**
     * Performs the actual view swap. This class only supplies what happens once the swap ends.
     */
    private final BallTransitionHelper ballTransitionHelper;
    /**
     * Read and written inside the completion action, so the HIDDEN check sees the state when the
     * animation ends, not when animate() was called.
     */
    private final TabStateBroker tabStateBroker;

    @Inject
    public PlayerToTabTransition(
            final BallTransitionHelper ballTransitionHelper,
            final TabStateBroker tabStateBroker) {
        this.ballTransitionHelper = ballTransitionHelper;
        this.tabStateBroker = tabStateBroker;
    }

    @Override
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction, final PathContextFactory contextFactory,
            final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        // This runs after the ball animation. A HIDDEN tab stays hidden and any other state
        // becomes CLOSED. The container is then made invisible before callback.onTraversalCompleted() is invoked.
        ballTransitionHelper.transition(container, from, to, direction, contextFactory, fromContext, toContext, () -> {
            // Every state other than HIDDEN is written as CLOSED, including a tab that is already
            // CLOSED.
            if (tabStateBroker.getState() != TabStateBroker.State.HIDDEN) {
                tabStateBroker.setState(TabStateBroker.State.CLOSED);
            }
            // INVISIBLE rather than GONE, so the container keeps its layout size while it is not
            // shown.
            container.setVisibility(View.INVISIBLE);
            callback.onTraversalCompleted();
        });
    }
}
