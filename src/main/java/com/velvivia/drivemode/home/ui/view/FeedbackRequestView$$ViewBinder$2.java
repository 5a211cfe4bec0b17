package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener for the close button, so a quick double tap calls onClose once.
 */
class FeedbackRequestView$$ViewBinder$2 extends DebouncingOnClickListener {
  final FeedbackRequestView$$ViewBinder binder;
  final FeedbackRequestView target;

  FeedbackRequestView$$ViewBinder$2(FeedbackRequestView$$ViewBinder binder, FeedbackRequestView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClose();
  }
}
