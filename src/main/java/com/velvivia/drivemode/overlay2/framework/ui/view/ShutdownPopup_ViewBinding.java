/*
 * Assigns the popup's two buttons, background and body from views with those ids under source, and
 * nulls all four on unbind. Any missing id makes the constructor throw, naming the quoted field.
 * ShutdownPopup calls ButterKnife.bind in its own constructor but does not keep the returned
 * object.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ShutdownPopup_ViewBinding implements Unbinder {
  private ShutdownPopup target;

  public ShutdownPopup_ViewBinding(ShutdownPopup target, View source) {
    this.target = target;

    target.mShutdownPositive = Utils.findRequiredViewAsType(source, R.id.shutdown_positive, "field 'mShutdownPositive'", Button.class);
    target.mShutdownNegative = Utils.findRequiredViewAsType(source, R.id.shutdown_negative, "field 'mShutdownNegative'", Button.class);
    // The background and body fields are plain View, so they use the lookup without a type cast.
    target.mShutdownPopupBackGround = Utils.findRequiredView(source, R.id.shutdown_popup_background, "field 'mShutdownPopupBackGround'");
    target.mShutdownPopupView = Utils.findRequiredView(source, R.id.shutdown_popup, "field 'mShutdownPopupView'");
  }

  @Override
  public void unbind() {
    ShutdownPopup target = this.target;
    // unbind succeeds once. A second call throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShutdownPositive = null;
    target.mShutdownNegative = null;
    target.mShutdownPopupBackGround = null;
    target.mShutdownPopupView = null;
  }
}
