/*
 * ButterKnife binding for PlayerFeedbackView. The constructor finds the icon and volume views by
 * id, checks their types, and fails if either is missing or of another class. unbind nulls both
 * fields, which is what the view's isDetached check reads, and it throws if called twice.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class PlayerFeedbackView_ViewBinding implements Unbinder {
  private PlayerFeedbackView target;

  public PlayerFeedbackView_ViewBinding(PlayerFeedbackView target, View source) {
    this.target = target;

    target.mFeedbackView = Utils.findRequiredViewAsType(source, R.id.simple_feedback_view, "field 'mFeedbackView'", ImageView.class);
    target.mVolumeFeedbackView = Utils.findRequiredViewAsType(source, R.id.player_volume_feedback_view, "field 'mVolumeFeedbackView'", VolumeView.class);
  }

  @Override
  public void unbind() {
    PlayerFeedbackView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFeedbackView = null;
    target.mVolumeFeedbackView = null;

    this.target = null;
  }
}
