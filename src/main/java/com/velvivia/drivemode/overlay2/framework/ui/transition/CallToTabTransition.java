/*
 * Screen transition that hands the whole view swap to BallTransitionHelper. It supplies only the
 * completion action, which closes the global tab and hides the container. The Flow callback is
 * reached only through that action, so the traversal completes only when the helper runs it.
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

public class CallToTabTransition implements TransitionPathContainer.Transition {

    /**
     * Performs the actual swap of the from and to views, and takes the completion action to run at
     * the end.
     */
    private final BallTransitionHelper ballTransitionHelper;

    /**
     * Shared tab state. Here it is written as CLOSED unconditionally, unlike in
     * PlayerToTabTransition, which leaves a HIDDEN tab alone.
     */
    private final TabStateBroker tabStateBroker;

    @Inject
    public CallToTabTransition(final BallTransitionHelper ballTransitionHelper, final TabStateBroker tabStateBroker) {
        this.ballTransitionHelper = ballTransitionHelper;
        this.tabStateBroker = tabStateBroker;
    }

    @Override
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction, final PathContextFactory contextFactory,
            final PathContext fromContext, final PathContext toContext, final Flow.TraversalCallback callback) {
        // This runs after the ball animation. The tab is always set to CLOSED, even from HIDDEN,
        // and the container is made invisible, both before callback.onTraversalCompleted() is invoked.
        ballTransitionHelper.transition(container, from, to, direction, contextFactory, fromContext, toContext, () -> {
            tabStateBroker.setState(TabStateBroker.State.CLOSED);
            // INVISIBLE rather than GONE, so the container keeps its layout size while it is not
            // shown.
            container.setVisibility(View.INVISIBLE);
            callback.onTraversalCompleted();
        });
    }
}
