/*
 * Binds EditActivity through ButterKnife by building an EditActivity_ViewBinding without type
 * arguments from the target, finder and source, then returning it.
 */
package com.velvivia.drivemode.tasker.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditActivity_ViewBinder implements ViewBinder<EditActivity> {
  @Override
  public Unbinder bind(Finder finder, EditActivity target,
      Object source) {
    return new EditActivity_ViewBinding(target, finder, source);
  }
}
