/*
 * Generated ButterKnife binder that fills mCircleView from the source view and clears it again on
 * unbind.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class PlayerToPlaylistDummyView_ViewBinding<T extends PlayerToPlaylistDummyView> implements Unbinder {
  protected T target;

  public PlayerToPlaylistDummyView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the child is not a PlayerBallView; the quoted text names the
    // field in the error.
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.player_circle, "field 'mCircleView'", PlayerBallView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCircleView = null;

    this.target = null;
  }
}
