/*
 * Looks up the ball and text child views of the tutorial view by ID and assigns them to its
 * fields, then clears them again on unbind.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class SwipeDashboardPointCardTutorialView_ViewBinding implements Unbinder {
  private SwipeDashboardPointCardTutorialView target;

  public SwipeDashboardPointCardTutorialView_ViewBinding(SwipeDashboardPointCardTutorialView target,
      View source) {
    this.target = target;

    // findRequiredView fails if the ID is missing from the inflated layout.
    target.mBall = Utils.findRequiredView(source, R.id.ball, "field 'mBall'");
    target.mText = Utils.findRequiredView(source, R.id.text, "field 'mText'");
  }

  @Override
  public void unbind() {
    SwipeDashboardPointCardTutorialView target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBall = null;
    target.mText = null;
  }
}
