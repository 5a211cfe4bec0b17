/*
 * Binding helper that assigns the two dummy views found in the source view and later clears them.
 * findRequiredView throws when either id is missing from the layout.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class PlayersToTabAnimationDummyView_ViewBinding implements Unbinder {
  private PlayersToTabAnimationDummyView target;

  public PlayersToTabAnimationDummyView_ViewBinding(PlayersToTabAnimationDummyView target,
      View source) {
    this.target = target;

    target.mLeftDummyView = Utils.findRequiredView(source, R.id.left_dummy_view, "field 'mLeftDummyView'");
    target.mBigDummyView = Utils.findRequiredView(source, R.id.big_dummy_view, "field 'mBigDummyView'");
  }

  @Override
  public void unbind() {
    PlayersToTabAnimationDummyView target = this.target;
    // A second unbind() throws, which is why the view drops its Unbinder reference after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftDummyView = null;
    target.mBigDummyView = null;
  }
}
