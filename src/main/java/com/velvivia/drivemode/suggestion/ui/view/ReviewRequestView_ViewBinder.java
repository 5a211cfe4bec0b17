/*
 * Binds a ReviewRequestView through ButterKnife; bind reorders its arguments to target, finder,
 * source for the ReviewRequestView_ViewBinding it returns as the Unbinder.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewRequestView_ViewBinder implements ViewBinder<ReviewRequestView> {
  @Override
  public Unbinder bind(Finder finder, ReviewRequestView target,
      Object source) {
    return new ReviewRequestView_ViewBinding<>(target, finder, source);
  }
}
