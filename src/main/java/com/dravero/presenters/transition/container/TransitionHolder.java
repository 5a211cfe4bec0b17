/*
 * Lets a path name the TransitionFactory class for its transitions.
 */
package com.dravero.presenters.transition.container;

public interface TransitionHolder {

    Class<? extends TransitionFactory> getTransitionFactoryClass();
}
