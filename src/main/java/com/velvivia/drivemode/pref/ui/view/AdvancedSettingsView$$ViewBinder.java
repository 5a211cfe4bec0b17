/*
 * Connects an AdvancedSettingsView to the child views of its inflated layout. bind looks up each
 * required view by id from the source, casts it into the matching view field, and wires the TTS
 * row's click to onTtsClicked. unbind nulls the four view fields again. The description string
 * passed with each lookup names what needed that view if the id cannot be found.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

import jp.yokomark.widget.compound.CompoundLinearLayout;

public class AdvancedSettingsView$$ViewBinder<T extends AdvancedSettingsView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bluetooth_detection, "field 'mBluetoothDetectionCheckBox'");
    target.bluetoothDetectionCheckBox = finder.<CompoundLinearLayout>castView(view, R.id.bluetooth_detection, "field 'mBluetoothDetectionCheckBox'");
    view = finder.findRequiredView(source, R.id.always_on_notification, "field 'mAlwaysOnNotificationCheckBox'");
    target.alwaysOnNotificationCheckBox = finder.<CompoundLinearLayout>castView(view, R.id.always_on_notification, "field 'mAlwaysOnNotificationCheckBox'");
    view = finder.findRequiredView(source, R.id.driving_detection, "field 'mDrivingDetectionCheckBox'");
    target.drivingDetectionCheckBox = finder.<CompoundLinearLayout>castView(view, R.id.driving_detection, "field 'mDrivingDetectionCheckBox'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.<NavigationHeaderView>castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.setting_tts, "method 'onClickTts'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onTtsClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTtsClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here, and the click listener stays set. The view's
    // isHeaderMissing relies on header becoming null to ignore change callbacks that arrive after
    // unbinding.
    target.bluetoothDetectionCheckBox = null;
    target.alwaysOnNotificationCheckBox = null;
    target.drivingDetectionCheckBox = null;
    target.header = null;
  }
}
