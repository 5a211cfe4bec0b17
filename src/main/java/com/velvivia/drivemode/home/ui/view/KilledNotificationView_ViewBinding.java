/*
 * Wires the two buttons of KilledNotificationView's layout to its click methods through debouncing
 * listeners. The negative button calls onNegativeButton and the positive button calls
 * onGotoPlayStore. The constructor fails if either id is missing from source.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class KilledNotificationView_ViewBinding implements Unbinder {
  private KilledNotificationView target;

  private View viewButtonNegative;

  private View viewButtonPositive;

  public KilledNotificationView_ViewBinding(final KilledNotificationView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_negative, "method 'onNegativeButton'");
    viewButtonNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_positive, "method 'onGotoPlayStore'");
    viewButtonPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoPlayStore();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once, and a second call throws because target is already null. Clearing
    // the listeners releases the anonymous classes, which capture the target passed to the
    // constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewButtonNegative.setOnClickListener(null);
    viewButtonNegative = null;
    viewButtonPositive.setOnClickListener(null);
    viewButtonPositive = null;
  }
}
