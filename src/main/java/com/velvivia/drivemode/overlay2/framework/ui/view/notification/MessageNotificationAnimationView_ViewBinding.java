/*
 * Finds the required side_circle child inside the given view and stores it in the target's field.
 * Unbind drops both the target and that field, so neither is kept alive.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessageNotificationAnimationView_ViewBinding implements Unbinder {
  private MessageNotificationAnimationView target;

  public MessageNotificationAnimationView_ViewBinding(MessageNotificationAnimationView target, View view) {
    this.target = target;

    target.mCircleTabView = Utils.findRequiredViewAsType(view, R.id.side_circle, "field 'mCircleTabView'", MessageNotificationBallView.class);
  }

  @Override
  public void unbind() {
    MessageNotificationAnimationView target = this.target;
    // Nulling the target here makes any later unbind call fail with IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleTabView = null;
  }
}
