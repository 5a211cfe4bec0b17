/*
 * Butter Knife binding for LaunchCloseSettingsView. The constructor finds the header and eight
 * checkbox rows by id in the source view and stores them in the target's package-private fields;
 * unbind sets those fields back to null. The target's onAttachedToWindow sets up listeners and
 * subscriptions on these fields, so they have to be bound before that code runs.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

import jp.yokomark.widget.compound.CompoundLinearLayout;

public class LaunchCloseSettingsView_ViewBinding<T extends LaunchCloseSettingsView> implements Unbinder {
  protected T target;

  public LaunchCloseSettingsView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks the id or the view has another type, and
    // the quoted field name appears in the error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mAlwaysOnNotificationCheckBox = Utils.findRequiredViewAsType(source, R.id.always_on_notification, "field 'mAlwaysOnNotificationCheckBox'", CompoundLinearLayout.class);
    target.mDrivingDetectionCheckBox = Utils.findRequiredViewAsType(source, R.id.driving_detection, "field 'mDrivingDetectionCheckBox'", CompoundLinearLayout.class);
    target.mBluetoothDetectionCheckBox = Utils.findRequiredViewAsType(source, R.id.bluetooth_detection, "field 'mBluetoothDetectionCheckBox'", CompoundLinearLayout.class);
    target.mNavigationDetectionCheckBox = Utils.findRequiredViewAsType(source, R.id.navigation_detection, "field 'mNavigationDetectionCheckBox'", CompoundLinearLayout.class);
    target.mBackToHomeOnExitCheckBox = Utils.findRequiredViewAsType(source, R.id.back_to_home_on_exit, "field 'mBackToHomeOnExitCheckBox'", CompoundLinearLayout.class);
    target.mTurnOffMusicOnExitCheckBox = Utils.findRequiredViewAsType(source, R.id.turn_off_music_on_exit, "field 'mTurnOffMusicOnExitCheckBox'", CompoundLinearLayout.class);
    target.mTurnOffNavigationOnExitCheckBox = Utils.findRequiredViewAsType(source, R.id.turn_off_navigation_on_exit, "field 'mTurnOffNavigationOnExitCheckBox'", CompoundLinearLayout.class);
    // The layout has to contain every one of these ids, because a single missing row fails the
    // whole binding instead of leaving one field null.
    target.mShowHelperOnLaunch = Utils.findRequiredViewAsType(source, R.id.show_helper_on_launch, "field 'mShowHelperOnLaunch'", CompoundLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the target's view fields are null, so the target must not touch them until it is
    // bound again.
    target.mHeader = null;
    target.mAlwaysOnNotificationCheckBox = null;
    target.mDrivingDetectionCheckBox = null;
    target.mBluetoothDetectionCheckBox = null;
    target.mNavigationDetectionCheckBox = null;
    target.mBackToHomeOnExitCheckBox = null;
    target.mTurnOffMusicOnExitCheckBox = null;
    target.mTurnOffNavigationOnExitCheckBox = null;
    target.mShowHelperOnLaunch = null;

    // Releasing the target means this binding no longer holds a reference to the view once it has
    // been unbound.
    this.target = null;
  }
}
