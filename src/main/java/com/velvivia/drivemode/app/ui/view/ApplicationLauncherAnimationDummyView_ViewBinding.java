/*
 * ButterKnife binding that fills the two dummy-view fields of
 * ApplicationLauncherAnimationDummyView from a source view and clears them on unbind.
 * findRequiredView looks up each id and fails with a message naming the field if that view is
 * missing. unbind drops the target reference before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.velvivia.drivemode.app.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ApplicationLauncherAnimationDummyView_ViewBinding implements Unbinder {
  private ApplicationLauncherAnimationDummyView target;

  public ApplicationLauncherAnimationDummyView_ViewBinding(ApplicationLauncherAnimationDummyView target, View source) {
    this.target = target;

    target.mLeftDummyView = Utils.findRequiredView(source, R.id.left_dummy_view, "field 'mLeftDummyView'");
    target.mBigDummyView = Utils.findRequiredView(source, R.id.big_dummy_view, "field 'mBigDummyView'");
  }

  @Override
  public void unbind() {
    ApplicationLauncherAnimationDummyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mLeftDummyView = null;
    target.mBigDummyView = null;
  }
}
