/*
 * Implements ButterKnife's ViewBinder for HideTabTutorialView, forwarding the target, finder and
 * source to a new HideTabTutorialView_ViewBinding that bind returns as the Unbinder.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HideTabTutorialView_ViewBinder implements ViewBinder<HideTabTutorialView> {
  @Override
  public Unbinder bind(Finder finder, HideTabTutorialView target,
      Object source) {
    return new HideTabTutorialView_ViewBinding<>(target, finder, source);
  }
}
