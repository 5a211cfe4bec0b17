/*
 * Connects the back view in CustomizationView's layout to target.onBackClick through a debouncing
 * click listener, and unbind removes that listener and drops both references.
 */
package com.velvivia.drivemode.dashboard.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public final class CustomizationView_ViewBinding implements Unbinder {
  private CustomizationView target;

  private View backButton;

  public CustomizationView_ViewBinding(final CustomizationView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.back, and the description names the method that needed the
    // view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
