/*
 * Hooks the cancel button of a ShoutRecognitionView layout to its onCancel handler and releases it
 * on unbind, which may run only once.
 */
package com.velvivia.drivemode.miniapp.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public final class ShoutRecognitionView_ViewBinding implements Unbinder {
  private ShoutRecognitionView target;

  private View cancelButton;

  public ShoutRecognitionView_ViewBinding(final ShoutRecognitionView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancel'");
    cancelButton = view;
    // The debouncing listener drops clicks that repeat in quick succession, so a fast double tap
    // calls onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ShoutRecognitionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops later taps from reaching the released target.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
