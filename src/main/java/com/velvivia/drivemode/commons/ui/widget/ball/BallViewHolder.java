package com.velvivia.drivemode.commons.ui.widget.ball;

/**
 * Implemented by classes that hold a BallView, so that callers can get it.
 */

public interface BallViewHolder {
    /**
     * @return the held Ball View
     */
    BallView getBallView();
}
