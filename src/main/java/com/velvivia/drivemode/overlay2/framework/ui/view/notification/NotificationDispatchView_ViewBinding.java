/*
 * Looks up the side ball view by id and assigns it to NotificationDispatchView's mBallView field,
 * and unbind clears it. The lookup throws if the id is missing or the view is not a
 * GlobalMenuBallView.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;

public class NotificationDispatchView_ViewBinding implements Unbinder {
  private NotificationDispatchView target;

  public NotificationDispatchView_ViewBinding(NotificationDispatchView target, View source) {
    this.target = target;

    target.mBallView = Utils.findRequiredViewAsType(source, R.id.side_ball, "field 'mBallView'", GlobalMenuBallView.class);
  }

  @Override
  public void unbind() {
    NotificationDispatchView target = this.target;
    // The first unbind sets target to null, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mBallView = null;
  }
}
