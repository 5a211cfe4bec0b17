/*
 * ButterKnife binder for TutorialSwipeGestureView. It looks up the two gesture TextViews and the
 * gesture indicator in the source, writes them into the view's package-visible fields, and returns
 * an Unbinder that clears those fields once.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

public class TutorialSwipeGestureView$$ViewBinder<T extends com.velvivia.drivemode.tutorial.ui.widget.TutorialSwipeGestureView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.velvivia.drivemode.tutorial.ui.widget.TutorialSwipeGestureView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups throw if the id is missing or the view has the wrong type, naming the
      // field in the message, so a layout without these ids fails at bind time instead of leaving
      // a null field.
      target.mSwipeDownGestureText = finder.findRequiredViewAsType(source, R.id.tutorial_down_gesture_text, "field 'mSwipeDownGestureText'", TextView.class);
      target.mSwipeUpGestureText = finder.findRequiredViewAsType(source, R.id.tutorial_up_gesture_text, "field 'mSwipeUpGestureText'", TextView.class);
      // The indicator is bound as a plain View, so no type cast is checked for it.
      target.mSwipeDownGesture = finder.findRequiredView(source, R.id.swipe_down_gesture, "field 'mSwipeDownGesture'");
    }

    @Override public void unbind() {
      T target = this.target;
      // Clearing target makes unbind a one-time call; a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSwipeDownGestureText = null;
      target.mSwipeUpGestureText = null;
      target.mSwipeDownGesture = null;

      this.target = null;
    }
  }
}
