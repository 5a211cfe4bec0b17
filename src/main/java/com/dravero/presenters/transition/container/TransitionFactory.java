/*
 * Builds a Transition from the old path, the new path and the navigation direction.
 */
package com.dravero.presenters.transition.container;

import flow.Flow;
import flow.path.Path;

public interface TransitionFactory {

    TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction);
}
