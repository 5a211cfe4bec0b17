/*
 * Implements ButterKnife's ViewBinder for FeedbackRequestView by handing the target, finder and
 * source to a new FeedbackRequestView_ViewBinding, which it returns as the Unbinder.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackRequestView_ViewBinder implements ViewBinder<FeedbackRequestView> {
  @Override
  public Unbinder bind(Finder finder, FeedbackRequestView target,
      Object source) {
    return new FeedbackRequestView_ViewBinding<>(target, finder, source);
  }
}
