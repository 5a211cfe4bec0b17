package com.velvivia.drivemode.pref.ui.view;

import android.animation.ValueAnimator;

/**
 * Animator update listener that forwards each frame to ToggleView.updateTranslation.
 */
final /* synthetic */ class ToggleView$$Lambda$2 implements ValueAnimator.AnimatorUpdateListener {
    private final ToggleView arg$1;

    private ToggleView$$Lambda$2(ToggleView toggleView) {
        this.arg$1 = toggleView;
    }

    /**
     * Creates a new listener per animator, and each listener holds the view strongly.
     */
    public static ValueAnimator.AnimatorUpdateListener create(ToggleView toggleView) {
        return new ToggleView$$Lambda$2(toggleView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.arg$1.updateTranslation(animator);
    }
}
