/*
 * Butter Knife binding that finds the header and the always-black-background toggle by id and
 * assigns them to the view; unbind sets both to null. A missing id or wrong view type throws
 * during construction.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

import jp.yokomark.widget.compound.CompoundLinearLayout;

public class SettingsDisplayView_ViewBinding implements Unbinder {
  private SettingsDisplayView target;

  public SettingsDisplayView_ViewBinding(SettingsDisplayView target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mAlwaysBlackBackgroundCheckBox = Utils.findRequiredViewAsType(source, R.id.always_black_background, "field 'mAlwaysBlackBackgroundCheckBox'", CompoundLinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsDisplayView target = this.target;
    // Clearing target makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mAlwaysBlackBackgroundCheckBox = null;
  }
}
