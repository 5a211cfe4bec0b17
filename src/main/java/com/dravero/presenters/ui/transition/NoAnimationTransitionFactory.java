/*
 * Transition factory that hands back the one injected NoAnimationTransition for every path change.
 */
package com.dravero.presenters.ui.transition;

import com.dravero.presenters.transition.container.TransitionFactory;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

public class NoAnimationTransitionFactory implements TransitionFactory {

    private final NoAnimationTransition transition;

    @Inject
    public NoAnimationTransitionFactory(NoAnimationTransition transition) {
        this.transition = transition;
    }

    @Override
    public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
        // The paths and direction are ignored, so every navigation gets the same shared instance.
        return transition;
    }
}
