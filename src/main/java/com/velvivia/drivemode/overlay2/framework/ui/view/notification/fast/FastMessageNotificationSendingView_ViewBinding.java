/*
 * Binds FastMessageNotificationSendingView's icon and status fields to their children in source,
 * throwing if either id is missing or has the wrong type; unbind clears both fields and throws
 * IllegalStateException if called again.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class FastMessageNotificationSendingView_ViewBinding implements Unbinder {
  private FastMessageNotificationSendingView target;

  public FastMessageNotificationSendingView_ViewBinding(
      FastMessageNotificationSendingView target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FastMessageNotificationSendingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners are attached here, so unbind has only fields to clear.
    target.mIcon = null;
    target.mStatus = null;
  }
}
