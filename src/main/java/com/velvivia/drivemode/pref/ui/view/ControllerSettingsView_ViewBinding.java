/*
 * Fills ControllerSettingsView's header and status text from the inflated hierarchy, wires a click
 * on the MAC address row to onClearMacAddressTap, and undoes all of it in unbind.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class ControllerSettingsView_ViewBinding implements Unbinder {
  private ControllerSettingsView target;

  /**
   * Kept so unbind can detach the click listener from the row.
   */
  private View macAddressGroupView;

  public ControllerSettingsView_ViewBinding(final ControllerSettingsView target, View source) {
    this.target = target;

    View view;
    target.mKKPSettingStatusDescriptionText = Utils.findRequiredViewAsType(source, R.id.kkp_default_mac_address_status_description_text, "field 'mKKPSettingStatusDescriptionText'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    // Throws, naming the handler method, if the row id is not in the hierarchy.
    view = Utils.findRequiredView(source, R.id.kkp_default_mac_address_group, "method 'onClearMacAddressTap'");
    macAddressGroupView = view;
    // The debouncing listener collapses rapid repeated clicks into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearMacAddressTap();
      }
    });
  }

  @Override
  public void unbind() {
    ControllerSettingsView target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKKPSettingStatusDescriptionText = null;
    target.mHeader = null;

    // Removing the listener releases the anonymous class's reference to the target view.
    macAddressGroupView.setOnClickListener(null);
    macAddressGroupView = null;
  }
}
