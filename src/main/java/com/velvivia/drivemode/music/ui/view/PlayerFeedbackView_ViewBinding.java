/*
 * Binds PlayerFeedbackView's icon and volume fields by id and type, and clears them on unbind.
 * unbind may run only once: it drops its target, so a second call throws IllegalStateException.
 * PlayerFeedbackView treats the cleared mFeedbackView as its detached state.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class PlayerFeedbackView_ViewBinding<T extends PlayerFeedbackView> implements Unbinder {
  protected T target;

  public PlayerFeedbackView_ViewBinding(T target, View source) {
    this.target = target;

    target.mFeedbackView = Utils.findRequiredViewAsType(source, R.id.simple_feedback_view, "field 'mFeedbackView'", ImageView.class);
    target.mVolumeFeedbackView = Utils.findRequiredViewAsType(source, R.id.player_volume_feedback_view, "field 'mVolumeFeedbackView'", VolumeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFeedbackView = null;
    target.mVolumeFeedbackView = null;

    this.target = null;
  }
}
