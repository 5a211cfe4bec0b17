/*
 * Connects FakeMessageInstructionView to ButterKnife; each bind call creates a new
 * FakeMessageInstructionView_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FakeMessageInstructionView_ViewBinder implements ViewBinder<FakeMessageInstructionView> {
  @Override
  public Unbinder bind(Finder finder, FakeMessageInstructionView target,
      Object source) {
    return new FakeMessageInstructionView_ViewBinding<>(target, finder, source);
  }
}
