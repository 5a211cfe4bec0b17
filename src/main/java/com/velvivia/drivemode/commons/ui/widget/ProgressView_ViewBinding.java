/*
 * Finds the four ball views of a ProgressView by id in a source view and stores them, then nulls
 * them again on unbind.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ProgressView_ViewBinding implements Unbinder {
  private ProgressView target;

  public ProgressView_ViewBinding(ProgressView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing; the balls are plain Views, so no type is checked.
    target.mTopEndBall = Utils.findRequiredView(source, R.id.progress_ball_2, "field 'mTopEndBall'");
    target.mBottomStartBall = Utils.findRequiredView(source, R.id.progress_ball_3, "field 'mBottomStartBall'");
    target.mTopStartBall = Utils.findRequiredView(source, R.id.progress_ball_1, "field 'mTopStartBall'");
    target.mBottomEndBall = Utils.findRequiredView(source, R.id.progress_ball_4, "field 'mBottomEndBall'");
  }

  @Override
  public void unbind() {
    ProgressView target = this.target;
    // Clearing the target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopEndBall = null;
    target.mBottomStartBall = null;
    target.mTopStartBall = null;
    target.mBottomEndBall = null;
  }
}
