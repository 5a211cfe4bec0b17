/*
 * Binds an OpeningTabTutorialView through ButterKnife; bind reorders its arguments to target,
 * finder, source for the OpeningTabTutorialView_ViewBinding it returns as the Unbinder.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpeningTabTutorialView_ViewBinder implements ViewBinder<OpeningTabTutorialView> {
  @Override
  public Unbinder bind(Finder finder, OpeningTabTutorialView target,
      Object source) {
    return new OpeningTabTutorialView_ViewBinding<>(target, finder, source);
  }
}
