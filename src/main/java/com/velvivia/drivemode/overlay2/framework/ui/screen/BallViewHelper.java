/*
 * Converts the ball's horizontal position into a size-relative offset.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.view.View;

import javax.inject.Inject;

public class BallViewHelper {

    @Inject
    public BallViewHelper() {
    }

    public float computeBallOffset(View ball, View background) {
        // tan(π/4) is close to 1, so ratio is about height/4 in integer steps. Height 200, ball
        // width 100 and translation −50 give (100−50)/50 = 1.0.
        float ratio = (float) (background.getHeight() / 4) / (float) Math.tan(Math.PI / 4.0f);
        return (ball.getWidth() + background.getTranslationX()) / ratio;
    }

}
