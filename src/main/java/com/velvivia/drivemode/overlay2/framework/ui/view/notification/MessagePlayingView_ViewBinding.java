/*
 * Binds the six stick views of MessagePlayingView by looking up each id in the source view and
 * assigning it to the matching field, and unbind clears those fields. findRequiredViewAsType
 * throws if an id is missing or the view is not a StickView.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessagePlayingView_ViewBinding implements Unbinder {
  private MessagePlayingView target;

  public MessagePlayingView_ViewBinding(MessagePlayingView target, View source) {
    this.target = target;

    target.mStick5 = Utils.findRequiredViewAsType(source, R.id.stick_5, "field 'mStick5'", StickView.class);
    target.mStick1 = Utils.findRequiredViewAsType(source, R.id.stick_1, "field 'mStick1'", StickView.class);
    target.mStick2 = Utils.findRequiredViewAsType(source, R.id.stick_2, "field 'mStick2'", StickView.class);
    target.mStick4 = Utils.findRequiredViewAsType(source, R.id.stick_4, "field 'mStick4'", StickView.class);
    target.mStick6 = Utils.findRequiredViewAsType(source, R.id.stick_6, "field 'mStick6'", StickView.class);
    target.mStick3 = Utils.findRequiredViewAsType(source, R.id.stick_3, "field 'mStick3'", StickView.class);
  }

  @Override
  public void unbind() {
    MessagePlayingView target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mStick5 = null;
    target.mStick1 = null;
    target.mStick2 = null;
    target.mStick4 = null;
    target.mStick6 = null;
    target.mStick3 = null;
  }
}
