package com.dravero.presenters.flow.view;

/**
 * Views implement this to consume back presses before BackSupport.dispatchBack falls through to
 * Flow.
 */
public interface HandlesBack {

    /**
     * Lets a view intercept back button presses; returns true if the press was handled.
     */
    boolean handleBack();
}
