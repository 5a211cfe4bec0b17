/*
 * Implements TransitionPathContainer.Transition for use by a transition path container. Its
 * @Inject no-argument constructor lets Dagger create it without any other bindings. simpleName
 * keeps the class's simple name as a static string constant.
 */
package com.velvivia.drivemode.music.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class PlayerToListViewTransition implements TransitionPathContainer.Transition {
    public static final String simpleName = PlayerToListViewTransition.class.getSimpleName();

    @Inject
    public PlayerToListViewTransition() {
    }

    @Override
    public void runTransition(ViewGroup viewGroup, View from, View to, Flow.Direction direction, PathContextFactory pathContextFactory, PathContext fromContext, PathContext toContext, final Flow.TraversalCallback callback) {

    }
}
