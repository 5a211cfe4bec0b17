/*
 * Builds the Transition used to move from one path to another in a given Flow direction.
 */
package com.velvivia.drivemode.commons.presentor.transition.container;

import flow.Flow;
import flow.path.Path;

public interface TransitionFactory {

    TransitionPathContainer.Transition createTransition(Path oldScreen, Path screen, Flow.Direction direction);
}
