/*
 * Binds BallView's mBallView to the circle_image child of the source view and clears it on unbind.
 */
package com.velvivia.drivemode.commons.ui.widget.ball;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class BallView_ViewBinding implements Unbinder {
  private BallView target;

  public BallView_ViewBinding(BallView target, View source) {
    this.target = target;

    target.mBallView = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'mBallView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BallView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mBallView = null;
  }
}
