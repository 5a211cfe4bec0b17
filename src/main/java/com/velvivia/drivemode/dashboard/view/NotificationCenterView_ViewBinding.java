/*
 * ButterKnife binder for NotificationCenterView. The constructor looks up the required recycler
 * view in source and stores it in the target's field, and unbind clears that field. The binder
 * keeps the target until unbind, which may be called only once.
 */
package com.velvivia.drivemode.dashboard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.android.commons.widget.ClickableRecyclerView;
import com.velvivia.drivemode.R;

public class NotificationCenterView_ViewBinding implements Unbinder {
  private NotificationCenterView target;

  @UiThread
  public NotificationCenterView_ViewBinding(NotificationCenterView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not a
    // ClickableRecyclerView.
    target.mNotificationItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.notification_center_items_container, "field 'mNotificationItemRecyclerView'", ClickableRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCenterView target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationItemRecyclerView = null;
  }
}
