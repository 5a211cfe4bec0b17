/*
 * Looks up seven child views of a SettingGlobalMenuView by resource id and stores them in its
 * fields, then sets those fields back to null on unbind. The constructor does every lookup at
 * once, and each binding can be unbound only once.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

import jp.yokomark.widget.compound.CompoundLinearLayout;

public class SettingGlobalMenuView_ViewBinding implements Unbinder {
  /**
   * Holds the view whose fields were filled; unbind sets it to null, and a null value marks the
   * bindings as cleared.
   */
  private SettingGlobalMenuView target;

  public SettingGlobalMenuView_ViewBinding(SettingGlobalMenuView target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when source has no view with that id or the
    // view has another type.
    target.mMessageCheckBox = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageCheckBox'", CompoundLinearLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mNavigationCheckBox = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationCheckBox'", CompoundLinearLayout.class);
    target.mApplicationCheckBox = Utils.findRequiredViewAsType(source, R.id.application, "field 'mApplicationCheckBox'", CompoundLinearLayout.class);
    target.mCallCheckBox = Utils.findRequiredViewAsType(source, R.id.call, "field 'mCallCheckBox'", CompoundLinearLayout.class);
    target.mMusicCheckBox = Utils.findRequiredViewAsType(source, R.id.music, "field 'mMusicCheckBox'", CompoundLinearLayout.class);
    target.mDashboardCheckBox = Utils.findRequiredViewAsType(source, R.id.dashboard, "field 'mDashboardCheckBox'", CompoundLinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingGlobalMenuView target = this.target;
    // A second unbind finds target null and throws; this.target is cleared before the fields so
    // that rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageCheckBox = null;
    target.mHeader = null;
    target.mNavigationCheckBox = null;
    target.mApplicationCheckBox = null;
    target.mCallCheckBox = null;
    target.mMusicCheckBox = null;
    target.mDashboardCheckBox = null;
  }
}
