/*
 * ButterKnife binding that finds the required TextView with id text in the source view and stores
 * it in the target. unbind clears that field and the target reference.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class AppInstallBarView_ViewBinding implements Unbinder {
  private AppInstallBarView target;

  public AppInstallBarView_ViewBinding(AppInstallBarView target, View source) {
    this.target = target;

    // Throws if the source lacks a view with this id or the view is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AppInstallBarView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
