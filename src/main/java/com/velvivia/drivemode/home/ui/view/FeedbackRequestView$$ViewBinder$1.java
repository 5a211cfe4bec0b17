package com.velvivia.drivemode.home.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener for the send-request button, so rapid repeated taps call onStartSendFeedback
 * once.
 */
class FeedbackRequestView$$ViewBinder$1 extends DebouncingOnClickListener {
  final FeedbackRequestView$$ViewBinder binder;
  final FeedbackRequestView target;

  FeedbackRequestView$$ViewBinder$1(FeedbackRequestView$$ViewBinder binder, FeedbackRequestView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onStartSendFeedback();
  }
}
