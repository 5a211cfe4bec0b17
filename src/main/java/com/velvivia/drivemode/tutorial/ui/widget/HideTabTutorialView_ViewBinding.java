/*
 * Looks up the four required child views of HideTabTutorialView, assigns them to its fields and
 * clears them again on unbind. When an id is missing, findRequiredView reports the error using the
 * field name passed with it.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class HideTabTutorialView_ViewBinding implements Unbinder {
  private HideTabTutorialView target;

  public HideTabTutorialView_ViewBinding(HideTabTutorialView target, View source) {
    this.target = target;

    target.mBackgroundView = Utils.findRequiredView(source, R.id.background, "field 'mBackgroundView'");
    target.mPositionView = Utils.findRequiredView(source, R.id.position_view, "field 'mPositionView'");
    target.mInstruction = Utils.findRequiredView(source, R.id.instruction_container, "field 'mInstruction'");
    target.mGoodJob = Utils.findRequiredView(source, R.id.good_job_container, "field 'mGoodJob'");
  }

  @Override
  public void unbind() {
    HideTabTutorialView target = this.target;
    // Each instance can be unbound once: the first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mBackgroundView = null;
    target.mPositionView = null;
    target.mInstruction = null;
    target.mGoodJob = null;
  }
}
