/*
 * ButterKnife binder for TutorialTapHereGestureView. It looks up the gesture image and the gesture
 * TextView in the source, writes them into the view's package-visible fields, and returns an
 * Unbinder that clears both fields once.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class TutorialTapHereGestureView$$ViewBinder<T extends com.velvivia.drivemode.tutorial.ui.widget.TutorialTapHereGestureView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.velvivia.drivemode.tutorial.ui.widget.TutorialTapHereGestureView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id throws at bind time, naming the field in the message; the image is bound as a
      // plain View with no type check.
      target.mGestureView = finder.findRequiredView(source, R.id.gesture_image, "field 'mGestureView'");
      target.mGestureText = finder.findRequiredViewAsType(source, R.id.tutorial_gesture_text, "field 'mGestureText'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Clearing target makes unbind a one-time call; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGestureView = null;
      target.mGestureText = null;

      this.target = null;
    }
  }
}
