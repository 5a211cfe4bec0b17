/*
 * Looks up the four required TextViews by ID in the inflated content and assigns them to the
 * popup's fields, failing if any is missing or of another type. unbind() nulls those fields, and a
 * second unbind() throws.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class WearAppInstallerPopup_ViewBinding implements Unbinder {
  private WearAppInstallerPopup target;

  public WearAppInstallerPopup_ViewBinding(WearAppInstallerPopup target, View source) {
    this.target = target;

    target.mMessage = Utils.findRequiredViewAsType(source, R.id.wear_app_installer_message, "field 'mMessage'", TextView.class);
    target.mNegative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'mNegative'", TextView.class);
    target.mPositive = Utils.findRequiredViewAsType(source, R.id.positive, "field 'mPositive'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.wear_app_installer_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WearAppInstallerPopup target = this.target;
    // The target is cleared on the first call, so this check makes any repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;
    target.mNegative = null;
    target.mPositive = null;
    target.mTitle = null;
  }
}
