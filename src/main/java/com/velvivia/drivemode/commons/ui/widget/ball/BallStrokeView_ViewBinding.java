/*
 * Butter Knife binding that assigns the ball image view from the inflated layout to its target and
 * clears that field on unbind.
 */
package com.velvivia.drivemode.commons.ui.widget.ball;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class BallStrokeView_ViewBinding<T extends BallStrokeView> implements Unbinder {
  protected T target;

  public BallStrokeView_ViewBinding(T target, View source) {
    this.target = target;

    target.mBallView = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'mBallView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBallView = null;

    this.target = null;
  }
}
