/*
 * Declares two hooks, transitionIn and transitionOut, that take no arguments and return nothing.
 */
package com.dravero.presenters.transition.view;

public interface HandlesTransition {
    void transitionIn();
    void transitionOut();
}
