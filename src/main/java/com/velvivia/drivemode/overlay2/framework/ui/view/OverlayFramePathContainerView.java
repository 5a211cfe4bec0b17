/*
 * A frame container that offers a back-key release to handleBack before normal dispatch. Down
 * events and all other keys go straight to the parent class.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dravero.presenters.transition.view.TransitionFramePathContainerView;

public class OverlayFramePathContainerView extends TransitionFramePathContainerView {

    public OverlayFramePathContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Down events pass through unchanged, so back handling runs once per press, on release.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // If handleBack reports the back key handled, the event is consumed. Otherwise
                // normal dispatch gets it.
                return handleBack() || super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

}
