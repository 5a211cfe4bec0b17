/*
 * Generated ButterKnife binder that copies the ball and text views from the source into the
 * target's fields and clears them on unbind.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class SwipeDashboardCardTutorialView_ViewBinding implements Unbinder {
  private SwipeDashboardCardTutorialView target;

  public SwipeDashboardCardTutorialView_ViewBinding(SwipeDashboardCardTutorialView target,
      View source) {
    this.target = target;

    target.mBall = Utils.findRequiredView(source, R.id.ball, "field 'mBall'");
    target.mText = Utils.findRequiredView(source, R.id.text, "field 'mText'");
  }

  @Override
  public void unbind() {
    SwipeDashboardCardTutorialView target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBall = null;
    target.mText = null;
  }
}
