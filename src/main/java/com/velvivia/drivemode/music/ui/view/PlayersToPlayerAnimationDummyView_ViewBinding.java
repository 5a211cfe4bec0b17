/*
 * Generated ButterKnife binder that fills mBigBallView and mPlayerDummyBallView from the source
 * view and clears both on unbind, which can succeed only once.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class PlayersToPlayerAnimationDummyView_ViewBinding<T extends PlayersToPlayerAnimationDummyView> implements Unbinder {
  protected T target;

  public PlayersToPlayerAnimationDummyView_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the child is not a PlayerBallView; the quoted
    // text names the field in the error.
    target.mBigBallView = Utils.findRequiredViewAsType(source, R.id.big_circle, "field 'mBigBallView'", PlayerBallView.class);
    target.mPlayerDummyBallView = Utils.findRequiredViewAsType(source, R.id.player_dummy_circle, "field 'mPlayerDummyBallView'", PlayerBallView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBigBallView = null;
    target.mPlayerDummyBallView = null;

    this.target = null;
  }
}
