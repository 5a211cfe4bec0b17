package com.velvivia.drivemode.phone.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

/**
 * Carries the call ball from one call screen to the next (the interruption ball onto the incoming
 * call ball, a call screen to and from the native phone app placeholder). Views without a ball are
 * swapped at once.
 */
public class InterruptionToIncomingCallTransition implements TransitionPathContainer.Transition {

    private final BallTransitionHelper ballTransitionHelper;

    @Inject
    public InterruptionToIncomingCallTransition(BallTransitionHelper ballTransitionHelper) {
        this.ballTransitionHelper = ballTransitionHelper;
    }

    @Override
    public void animate(ViewGroup container, View from, View to, Flow.Direction direction,
                        PathContextFactory contextFactory, PathContext fromContext, PathContext toContext,
                        Flow.TraversalCallback callback) {
        ballTransitionHelper.animate(container, from, to, direction, contextFactory, fromContext, toContext, callback);
    }
}
