/*
 * Serves as ButterKnife's ViewBinder for CircleSwipeGestureView: bind passes the target first,
 * then finder and source, to a CircleSwipeGestureView_ViewBinding, returned as the Unbinder.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleSwipeGestureView_ViewBinder implements ViewBinder<CircleSwipeGestureView> {
  @Override
  public Unbinder bind(Finder finder, CircleSwipeGestureView target,
      Object source) {
    return new CircleSwipeGestureView_ViewBinding<>(target, finder, source);
  }
}
