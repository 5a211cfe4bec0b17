/*
 * Contract for layouts whose drawing is distorted by a settable projection amount.
 */
package com.velvivia.drivemode.commons.ui.widget.projection;

public interface ProjectionLayout {
    void setProjection(float projection);
}
