/*
 * Extends the base ball binding: the parent binds its own fields first, then this one binds the
 * status image. unbind clears that field before handing off to the parent's unbind, and a second
 * call throws.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.ball.BallView_ViewBinding;

public class GlobalMenuBallView_ViewBinding extends BallView_ViewBinding {
  private GlobalMenuBallView target;

  public GlobalMenuBallView_ViewBinding(GlobalMenuBallView target, View source) {
    super(target, source);

    this.target = target;

    target.mBallStatusImage = Utils.findRequiredViewAsType(source, R.id.ball_status_image, "field 'mBallStatusImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GlobalMenuBallView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBallStatusImage = null;

    super.unbind();
  }
}
