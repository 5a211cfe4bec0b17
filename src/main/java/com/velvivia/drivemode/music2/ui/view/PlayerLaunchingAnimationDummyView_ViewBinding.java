/*
 * Connects PlayerLaunchingAnimationDummyView's two ball fields to the children with matching ids
 * in its inflated layout, and clears them again on unbind.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class PlayerLaunchingAnimationDummyView_ViewBinding implements Unbinder {
  private PlayerLaunchingAnimationDummyView target;

  public PlayerLaunchingAnimationDummyView_ViewBinding(PlayerLaunchingAnimationDummyView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the child is not the expected class, so
    // the layout must contain both balls.
    target.mBigBallView = Utils.findRequiredViewAsType(source, R.id.big_circle, "field 'mBigBallView'", ImageView.class);
    target.mPlayerDummyBallView = Utils.findRequiredViewAsType(source, R.id.player_dummy_circle, "field 'mPlayerDummyBallView'", PlayerBallView.class);
  }

  @Override
  public void unbind() {
    PlayerLaunchingAnimationDummyView target = this.target;
    // A second unbind fails fast; target is cleared first, so the check holds for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBigBallView = null;
    target.mPlayerDummyBallView = null;
  }
}
