/*
 * Switches from the navigation screen to voice search with no animation. Inside animate it
 * synchronously removes the old view, destroys the old path contexts not shared with the new path,
 * and reports the traversal complete.
 */
package com.velvivia.drivemode.location.ui.transition;

import android.view.View;
import android.view.ViewGroup;

import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.PathContext;
import flow.path.PathContextFactory;

import javax.inject.Inject;

public class NavigationToVoiceSearchTransition implements TransitionPathContainer.Transition {

    @Inject
    public NavigationToVoiceSearchTransition() {}

    @Override
    public void animate(ViewGroup container, View from, View to, Flow.Direction direction
            ,
                        PathContextFactory pathContextFactory, PathContext fromPathContext,
                        PathContext toPathContext, Flow.TraversalCallback callback) {

        container.removeView(from);
        fromPathContext.destroyNotIn(toPathContext, pathContextFactory);
        callback.onTraversalCompleted();
    }
}
