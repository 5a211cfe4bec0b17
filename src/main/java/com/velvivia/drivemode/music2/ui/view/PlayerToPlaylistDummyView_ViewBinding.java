/*
 * Binds PlayerToPlaylistDummyView's player ball field to the player_circle child and nulls it on
 * unbind, after which only a new bind sets it again.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class PlayerToPlaylistDummyView_ViewBinding implements Unbinder {
  private PlayerToPlaylistDummyView target;

  public PlayerToPlaylistDummyView_ViewBinding(PlayerToPlaylistDummyView target, View source) {
    this.target = target;

    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.player_circle, "field 'mCircleView'", PlayerBallView.class);
  }

  @Override
  public void unbind() {
    PlayerToPlaylistDummyView target = this.target;
    // Unbinding twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleView = null;
  }
}
