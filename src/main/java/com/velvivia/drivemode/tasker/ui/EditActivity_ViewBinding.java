/*
 * Binds the radio group of EditActivity from its inflated view and clears it again on unbind.
 */
package com.velvivia.drivemode.tasker.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public final class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing, so the field is not left null by this
    // step.
    target.mActionRadioGroup = Utils.findRequiredViewAsType(source, R.id.tasker_radio_group, "field 'mActionRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionRadioGroup = null;
  }
}
