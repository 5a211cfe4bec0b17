/*
 * Binds the label, badge and icon of a DrawerMenuItemView by id from a source view, and nulls them
 * again on unbind.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class DrawerMenuItemView_ViewBinding implements Unbinder {
  private DrawerMenuItemView target;

  public DrawerMenuItemView_ViewBinding(DrawerMenuItemView target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // The badge is kept as a plain View, so no type check is made for it.
    target.mBadge = Utils.findRequiredView(source, R.id.badge, "field 'mBadge'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawerMenuItemView target = this.target;
    // A second unbind throws, since the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mBadge = null;
    target.mIcon = null;
  }
}
