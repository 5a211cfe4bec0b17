/*
 * Binds MessageNotificationResultView's fields to views in its inflated layout and wires the
 * negative and positive containers to onPressedNegative and onPressedPositive. unbind nulls the
 * target's fields, removes both listeners and marks the binding as spent. A second call to unbind
 * throws. The view creates a new binding when it reattaches.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessageNotificationResultView_ViewBinding implements Unbinder {
  private MessageNotificationResultView target;

  /**
   * The target has no fields for the two containers, so these references exist only for listener
   * removal in unbind.
   */
  private View negativeContainer;

  private View positiveContainer;

  public MessageNotificationResultView_ViewBinding(final MessageNotificationResultView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source; the quoted text identifies the field in
    // that error.
    target.mPositiveIcon = Utils.findRequiredView(source, R.id.icon_positive, "field 'mPositiveIcon'");
    target.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mNegativeIcon = Utils.findRequiredView(source, R.id.icon_negative, "field 'mNegativeIcon'");
    target.mInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_info_container, "field 'mInfoContainer'");
    target.mVoiceRecognitionConfirmText = Utils.findRequiredViewAsType(source, R.id.voice_recognition_confirm_text_container, "field 'mVoiceRecognitionConfirmText'", TextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mVoiceRecognitionResult = Utils.findRequiredViewAsType(source, R.id.voice_recognition_result, "field 'mVoiceRecognitionResult'", TextView.class);
    // Looked up only to attach a listener, so the error text names the method alone.
    view = Utils.findRequiredView(source, R.id.negative_container, "method 'onPressedNegative'");
    negativeContainer = view;
    // The debounced listener suppresses a repeat click until its posted re-enable runs, so one
    // confirm does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onPressedNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_container, "method 'onPressedPositive'");
    positiveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onPressedPositive();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationResultView target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositiveIcon = null;
    target.mBottomContainer = null;
    target.mNegativeIcon = null;
    target.mInfoContainer = null;
    target.mVoiceRecognitionConfirmText = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mVoiceRecognitionResult = null;

    // Removing the listeners drops the containers' references back to the target.
    negativeContainer.setOnClickListener(null);
    negativeContainer = null;
    positiveContainer.setOnClickListener(null);
    positiveContainer = null;
  }
}
