/*
 * Connects a ShopView to its layout. The constructor finds the required back view inside the
 * source view and sends its debounced clicks to onBackClick. unbind drops the target and detaches
 * the listener. A second unbind call throws, because the target is already null.
 */
package com.velvivia.drivemode.dashboard.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public final class ShopView_ViewBinding implements Unbinder {
  private ShopView target;

  private View backView;

  public ShopView_ViewBinding(final ShopView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
