/*
 * Finds the icon and status views in MessageNotificationSendingView's layout and assigns them to
 * the view's fields, throwing if either id is missing; unbind nulls them once and throws on any
 * further call.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessageNotificationSendingView_ViewBinding implements Unbinder {
  private MessageNotificationSendingView target;

  public MessageNotificationSendingView_ViewBinding(MessageNotificationSendingView target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageNotificationSendingView target = this.target;
    // A null target marks the binding as already cleared, so a second unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mStatus = null;
  }
}
