/*
 * Binds DrivingDetectionView's two buttons, mask and toast view, and sends clicks on the buttons
 * to the view's tap handlers. The button views are kept here so that unbind, after clearing the
 * target's fields, can also remove their click listeners; unbind may run once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravero.android.R;

public class DrivingDetectionView_ViewBinding<T extends DrivingDetectionView> implements Unbinder {
  protected T target;

  private View viewButtonPositive;

  private View viewButtonNegative;

  public DrivingDetectionView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_positive, "field 'mButtonPositive' and method 'onButtonPositiveTapped'");
    target.mButtonPositive = view;
    viewButtonPositive = view;
    // The debouncing listener drops clicks that come right after one it has just handled, so one
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonPositiveTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_negative, "field 'mButtonNegative' and method 'onButtonNegativeTapped'");
    target.mButtonNegative = view;
    viewButtonNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonNegativeTapped();
      }
    });
    target.mMask = Utils.findRequiredView(source, R.id.mask_view, "field 'mMask'");
    // Binding fails if this view is not a CircleToastView.
    target.mToastView = Utils.findRequiredViewAsType(source, R.id.toast_view, "field 'mToastView'", CircleToastView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButtonPositive = null;
    target.mButtonNegative = null;
    target.mMask = null;
    target.mToastView = null;

    // Removing the listeners stops the buttons from calling into a target whose fields are now
    // null.
    viewButtonPositive.setOnClickListener(null);
    viewButtonPositive = null;
    viewButtonNegative.setOnClickListener(null);
    viewButtonNegative = null;

    this.target = null;
  }
}
