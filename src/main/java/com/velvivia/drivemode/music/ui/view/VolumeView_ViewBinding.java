/*
 * Finds the volume_bar view by id in source and stores it in VolumeView.mBar, and clears it on
 * unbind.
 */
package com.velvivia.drivemode.music.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class VolumeView_ViewBinding<T extends VolumeView> implements Unbinder {
  protected T target;

  public VolumeView_ViewBinding(T target, View source) {
    this.target = target;

    target.mBar = Utils.findRequiredView(source, R.id.volume_bar, "field 'mBar'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, so each binding object can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBar = null;

    this.target = null;
  }
}
