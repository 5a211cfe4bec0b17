/*
 * Lets a path name the TransitionFactory class that builds its transition.
 */
package com.velvivia.drivemode.commons.presentor.transition.container;

public interface TransitionHolder {

    Class<? extends TransitionFactory> getTransitionFactoryClass();
}
