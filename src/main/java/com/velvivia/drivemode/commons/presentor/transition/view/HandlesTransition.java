package com.velvivia.drivemode.commons.presentor.transition.view;

/**
 * Interface that can be implemented to listen events for the transition view is associated with
 */

public interface HandlesTransition {

    /**
     * Called on transition started
     */
    void onTransitionStart();

    /**
     * Called on transition finished
     */
    void onTransitionEnd();
}
