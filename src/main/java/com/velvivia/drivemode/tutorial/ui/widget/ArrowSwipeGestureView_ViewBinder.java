/*
 * Serves as ButterKnife's ViewBinder for ArrowSwipeGestureView: bind wraps the target, finder and
 * source in an ArrowSwipeGestureView_ViewBinding and returns it as the Unbinder.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArrowSwipeGestureView_ViewBinder implements ViewBinder<ArrowSwipeGestureView> {
  @Override
  public Unbinder bind(Finder finder, ArrowSwipeGestureView target,
      Object source) {
    return new ArrowSwipeGestureView_ViewBinding<>(target, finder, source);
  }
}
