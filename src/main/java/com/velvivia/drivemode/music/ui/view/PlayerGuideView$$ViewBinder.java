/*
 * Binds and clears the OK button field of a PlayerGuideView.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

/** A class calling methods to bind fields and methods for a specific class. */
public class PlayerGuideView$$ViewBinder<T extends com.velvivia.drivemode.music.ui.view.PlayerGuideView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with id ok, so a missing button fails at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
    target.okButton = finder.<Button>castView(view, R.id.ok, "field 'mOk'");
  }

  @Override public void unbind(T target) {
    target.okButton = null;
  }
}
