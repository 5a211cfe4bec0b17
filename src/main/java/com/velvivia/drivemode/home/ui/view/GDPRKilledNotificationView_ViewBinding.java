/*
 * Generated ButterKnife binder that connects the two buttons of GDPRKilledNotificationView to its
 * click methods. The constructor looks up each button in source, failing if either id is missing,
 * and installs a debouncing listener on it. unbind removes both listeners and can run only once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class GDPRKilledNotificationView_ViewBinding implements Unbinder {
  private GDPRKilledNotificationView target;

  private View negativeButton;

  private View positiveButton;

  public GDPRKilledNotificationView_ViewBinding(final GDPRKilledNotificationView target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_positive, "method 'onGotoPlayStore'");
    positiveButton = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the current one has
    // been handled, so rapid taps call onGotoPlayStore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoPlayStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_negative, "method 'onTappedNegative'");
    negativeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTappedNegative();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null; clearing the listeners drops the
    // references they hold to target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    positiveButton.setOnClickListener(null);
    positiveButton = null;
    negativeButton.setOnClickListener(null);
    negativeButton = null;
  }
}
