/*
 * Gives access to the CircleView that an implementing object holds.
 */
package com.velvivia.drivemode.commons.ui.widget.circle;

public interface CircleViewHolder {

    CircleView getCircleView();

}
