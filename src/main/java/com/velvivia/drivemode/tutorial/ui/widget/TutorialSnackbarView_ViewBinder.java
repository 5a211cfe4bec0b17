/*
 * Serves as ButterKnife's ViewBinder for TutorialSnackbarView: each bind call creates a
 * TutorialSnackbarView_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TutorialSnackbarView_ViewBinder implements ViewBinder<TutorialSnackbarView> {
  @Override
  public Unbinder bind(Finder finder, TutorialSnackbarView target,
      Object source) {
    return new TutorialSnackbarView_ViewBinding<>(target, finder, source);
  }
}
