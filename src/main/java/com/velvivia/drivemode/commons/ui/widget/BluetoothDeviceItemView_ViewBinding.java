/*
 * Looks up the five child views of a BluetoothDeviceItemView by id in the given source view and
 * stores them in the target's fields, then clears them again on unbind.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

import jp.yokomark.widget.compound.RadioFrameLayout;
import jp.yokomark.widget.compound.RadioGroup2;

public class BluetoothDeviceItemView_ViewBinding implements Unbinder {
  private BluetoothDeviceItemView target;

  public BluetoothDeviceItemView_ViewBinding(BluetoothDeviceItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view found has another type,
    // and the quoted field name goes into that error message.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup2.class);
    target.mRadioButtonYes = Utils.findRequiredViewAsType(source, R.id.radio_button_yes, "field 'mRadioButtonYes'", RadioFrameLayout.class);
    target.mRadioButtonNo = Utils.findRequiredViewAsType(source, R.id.radio_button_no, "field 'mRadioButtonNo'", RadioFrameLayout.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothDeviceItemView target = this.target;
    // The target is cleared before the fields, so a second unbind fails with IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mRadioGroup = null;
    target.mRadioButtonYes = null;
    target.mRadioButtonNo = null;
    target.mAddress = null;
  }
}
