/*
 * Binds the status bar text field of NativePhoneAppStatusBarView to the view with that id under
 * source, and nulls it on unbind.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class NativePhoneAppStatusBarView_ViewBinding implements Unbinder {
  private NativePhoneAppStatusBarView target;

  public NativePhoneAppStatusBarView_ViewBinding(NativePhoneAppStatusBarView target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.status_bar_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NativePhoneAppStatusBarView target = this.target;
    // A second unbind throws. The view nulls its unbinder after the first call to avoid this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
