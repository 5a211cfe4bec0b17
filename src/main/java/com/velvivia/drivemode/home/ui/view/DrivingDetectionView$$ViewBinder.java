/*
 * Wires DrivingDetectionView's two buttons, mask and toast view from a layout source into the
 * view's fields, and routes button clicks to its tap handlers. bind creates an InnerUnbinder whose
 * constructor does every lookup at once and fails if any required id is absent. It also keeps the
 * two clickable views so that unbind can later detach their listeners. unbind nulls every bound
 * field, and DrivingDetectionView reads that to tell it is unbound.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dravero.android.R;

/**
 * Butter Knife binder for the views of DrivingDetectionView.
 */
public class DrivingDetectionView$$ViewBinder<T extends com.velvivia.drivemode.home.ui.view.DrivingDetectionView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.velvivia.drivemode.home.ui.view.DrivingDetectionView> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field so the listener can still be removed after that field is
     * set to null.
     */
    private View positiveButtonView;

    private View negativeButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.button_positive, "field 'mButtonPositive' and method 'onButtonPositiveTapped'");
      target.mButtonPositive = view;
      positiveButtonView = view;
      // DebouncingOnClickListener ignores a click that follows another before its debounce resets,
      // so a rapid double tap invokes the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onButtonPositiveTapped();
        }
      });
      view = finder.findRequiredView(source, R.id.button_negative, "field 'mButtonNegative' and method 'onButtonNegativeTapped'");
      target.mButtonNegative = view;
      negativeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onButtonNegativeTapped();
        }
      });
      target.mMask = finder.findRequiredView(source, R.id.mask_view, "field 'mMask'");
      target.mToastView = finder.findRequiredViewAsType(source, R.id.toast_view, "field 'mToastView'", CircleToastView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently, because target is cleared at the end
      // of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mButtonPositive = null;
      target.mButtonNegative = null;
      target.mMask = null;
      target.mToastView = null;

      positiveButtonView.setOnClickListener(null);
      positiveButtonView = null;
      negativeButtonView.setOnClickListener(null);
      negativeButtonView = null;

      this.target = null;
    }
  }
}
