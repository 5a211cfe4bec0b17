/*
 * Hooks the review view's nope and sure children to onClickNegative and onClickPositive through
 * debouncing listeners, and unhooks them in unbind. A missing id makes the constructor throw.
 * unbind works once and throws IllegalStateException if called again.
 */
package com.velvivia.drivemode.suggestion.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class ReviewRequestView_ViewBinding implements Unbinder {
  private ReviewRequestView target;

  private View nopeButton;
  private View sureButton;

  public ReviewRequestView_ViewBinding(final ReviewRequestView target, View source) {
    this.target = target;

    View view;
    // The nope button is looked up before sure; the two are independent, so the order has no
    // effect.
    view = Utils.findRequiredView(source, R.id.nope, "method 'onClickNegative'");
    nopeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'onClickPositive'");
    sureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPositive();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes any second unbind stop here before it reaches the cleared button
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    nopeButton.setOnClickListener(null);
    nopeButton = null;
    sureButton.setOnClickListener(null);
    sureButton = null;
  }
}
