/*
 * Binds FastMessageNotificationResultView to its inflated children. The constructor stores the
 * progress bar, result text, bottom container and both icons into the target. It also attaches
 * debouncing click listeners to the negative and positive containers, which call onPressedNegative
 * and onPressedPositive. The containers themselves are kept only here, not in the target. unbind
 * nulls the five target fields, then removes both listeners; calling it a second time throws
 * IllegalStateException.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class FastMessageNotificationResultView_ViewBinding implements Unbinder {
  private FastMessageNotificationResultView target;

  private View viewNegativeContainer;

  private View viewPositiveContainer;

  public FastMessageNotificationResultView_ViewBinding(
      final FastMessageNotificationResultView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the AsType variants also throw if
    // the view has another class; the quoted text names the field in that message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mVoiceRecognitionResult = Utils.findRequiredViewAsType(source, R.id.voice_recognition_result, "field 'mVoiceRecognitionResult'", TextView.class);
    target.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mPositiveIcon = Utils.findRequiredView(source, R.id.icon_positive, "field 'mPositiveIcon'");
    target.mNegativeIcon = Utils.findRequiredView(source, R.id.icon_negative, "field 'mNegativeIcon'");
    view = Utils.findRequiredView(source, R.id.negative_container, "method 'onPressedNegative'");
    viewNegativeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_container, "method 'onPressedPositive'");
    viewPositiveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedPositive();
      }
    });
  }

  @Override
  public void unbind() {
    FastMessageNotificationResultView target = this.target;
    // Clearing target first makes any later unbind fail fast rather than act on stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mVoiceRecognitionResult = null;
    target.mBottomContainer = null;
    target.mPositiveIcon = null;
    target.mNegativeIcon = null;

    viewNegativeContainer.setOnClickListener(null);
    viewNegativeContainer = null;
    viewPositiveContainer.setOnClickListener(null);
    viewPositiveContainer = null;
  }
}
