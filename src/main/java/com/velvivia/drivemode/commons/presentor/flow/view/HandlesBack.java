package com.velvivia.drivemode.commons.presentor.flow.view;

/**
 * Implemented by views that can consume a back event themselves.
 */
public interface HandlesBack
{
    /**
     * Return false to let the back event be forwarded to the view's {@link flow.Flow}.
     */
    boolean consumeBack();
}
