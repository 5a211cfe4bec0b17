/*
 * Connects a RuntimePermissionRequestView to its layout. The constructor stores the text view
 * found under source in mNextText and sends clicks on the next button to onNextButtonClick through
 * a debounced listener. unbind nulls the field, removes the listener, and throws if the bindings
 * were already cleared.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;

public class RuntimePermissionRequestView_ViewBinding implements Unbinder {
  private RuntimePermissionRequestView target;

  /**
   * Kept only so unbind can remove the click listener; the button has no field on the target.
   */
  private View nextButtonView;

  public RuntimePermissionRequestView_ViewBinding(final RuntimePermissionRequestView target,
      View source) {
    this.target = target;

    View view;
    target.mNextText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mNextText'", TypefaceTextView.class);
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onNextButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    RuntimePermissionRequestView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextText = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
