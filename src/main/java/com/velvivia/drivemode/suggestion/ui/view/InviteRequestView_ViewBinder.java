/*
 * Lets ButterKnife bind an InviteRequestView: bind passes the target, finder and source to an
 * InviteRequestView_ViewBinding and returns that object as the Unbinder.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteRequestView_ViewBinder implements ViewBinder<InviteRequestView> {
  @Override
  public Unbinder bind(Finder finder, InviteRequestView target,
      Object source) {
    return new InviteRequestView_ViewBinding<>(target, finder, source);
  }
}
