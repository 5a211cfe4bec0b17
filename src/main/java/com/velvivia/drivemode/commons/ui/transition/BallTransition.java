/*
 * Screen transition for the flow container that hands each step to an injected
 * BallTransitionHelper, which morphs the old screen's ball onto the new one's, or swaps the views
 * at once.
 */
package com.velvivia.drivemode.commons.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class BallTransition implements TransitionPathContainer.Transition {

    private final BallTransitionHelper helper;

    @Inject
    public BallTransition(final BallTransitionHelper helper) {
        this.helper = helper;
    }

    /**
     * The callback is invoked when the helper's animation ends, not when this method returns.
     */
    @Override
    public void animate(final ViewGroup container, final View from, final View to, final Flow.Direction direction,
                        PathContextFactory pathContextFactory, PathContext fromContext, PathContext toContext,
                        final Flow.TraversalCallback callback) {
        // The direction is passed along, but the helper ignores it; showing the new view, removing
        // the old one and the callback all happen inside the helper.
        helper.animate(container, from, to, direction, pathContextFactory, fromContext, toContext, callback);
    }
}
