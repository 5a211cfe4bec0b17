/*
 * Fills the icon and name fields of RegisteredApplicationItemView by looking up their ids in the
 * bound view, and clears them again on unbind. Each lookup fails when the id is absent or the view
 * has another type. unbind drops the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class RegisteredApplicationItemView_ViewBinding implements Unbinder {
  private RegisteredApplicationItemView target;

  public RegisteredApplicationItemView_ViewBinding(RegisteredApplicationItemView target, View view) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(view, R.id.registered_application_name, "field 'mName'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(view, R.id.registered_application_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisteredApplicationItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mIcon = null;
  }
}
