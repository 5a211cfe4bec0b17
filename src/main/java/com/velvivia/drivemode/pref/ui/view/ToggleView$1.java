package com.velvivia.drivemode.pref.ui.view;

import android.animation.Animator;

import rx.Subscriber;

/**
 * Applies the state's look when a slide finishes, then pushes the new value to subscribers.
 */
class ToggleView$1 implements Animator.AnimatorListener {
    final ToggleView toggleView;

    ToggleView$1(ToggleView toggleView) {
        this.toggleView = toggleView;
    }

    public void onAnimationStart(Animator animation) {
        // Sets View.INVISIBLE, so the label is hidden while it slides.
        this.toggleView.mTextView.setVisibility(4);
    }

    public void onAnimationEnd(Animator animation) {
        // Sets View.VISIBLE again. Background and text are read from state now rather than at
        // start, so the latest toggle wins.
        this.toggleView.mTextView.setVisibility(0);
        this.toggleView.mToggleContainer.setBackgroundResource(this.toggleView.state.getBackgroundRes());
        this.toggleView.mTextView.setText(this.toggleView.state.getTextRes());
        for (int i = 0; i < this.toggleView.subscribers.size(); i++) {
            Subscriber<? super Boolean> subscriber = (Subscriber) this.toggleView.subscribers.valueAt(i);
            boolean isOn = this.toggleView.state == ToggleView.State.ON;
            subscriber.onNext(Boolean.valueOf(isOn));
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
