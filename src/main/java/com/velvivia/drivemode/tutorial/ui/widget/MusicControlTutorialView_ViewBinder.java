/*
 * Lets ButterKnife bind a MusicControlTutorialView: bind constructs a
 * MusicControlTutorialView_ViewBinding from the target, finder and source and hands it back as the
 * Unbinder.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MusicControlTutorialView_ViewBinder implements ViewBinder<MusicControlTutorialView> {
  @Override
  public Unbinder bind(Finder finder, MusicControlTutorialView target,
      Object source) {
    return new MusicControlTutorialView_ViewBinding<>(target, finder, source);
  }
}
