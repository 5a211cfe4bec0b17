/*
 * Connects VolumeView's bar field to the volume_bar child and nulls it on unbind; the lookup
 * throws if that id is absent, and a second unbind throws too.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class VolumeView_ViewBinding implements Unbinder {
  private VolumeView target;

  public VolumeView_ViewBinding(VolumeView target, View source) {
    this.target = target;

    target.mBar = Utils.findRequiredView(source, R.id.volume_bar, "field 'mBar'");
  }

  @Override
  public void unbind() {
    VolumeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBar = null;
  }
}
