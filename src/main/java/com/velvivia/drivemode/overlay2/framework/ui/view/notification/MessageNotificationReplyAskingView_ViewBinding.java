/*
 * Binds MessageNotificationReplyAskingView to its inflated layout. The constructor fills nine
 * fields by view id and installs debounced click listeners on the negative and positive containers
 * that call onPressedNegatibe and onPressedPositive. unbind nulls those fields, which is what the
 * view's isActionIconCleared check observes. It also removes both listeners and may run only once
 * per instance.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;

public class MessageNotificationReplyAskingView_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind; the null check then turns a repeated unbind into an exception.
   */
  private MessageNotificationReplyAskingView target;

  /**
   * Kept only so unbind can clear the listeners set on these containers.
   */
  private View negativeContainer;

  private View positiveContainer;

  public MessageNotificationReplyAskingView_ViewBinding(
      final MessageNotificationReplyAskingView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, or if the view is not of the
    // requested type, with the quoted text naming the field.
    target.mInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_info_container, "field 'mInfoContainer'");
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", MessageCountDownView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    // mActionIcon is the field the view tests to tell whether it is still bound.
    target.mActionIcon = Utils.findRequiredViewAsType(source, R.id.message_action, "field 'mActionIcon'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mNegativeIcon = Utils.findRequiredView(source, R.id.icon_negative, "field 'mNegativeIcon'");
    target.mPositiveIcon = Utils.findRequiredView(source, R.id.icon_positive, "field 'mPositiveIcon'");
    // The quoted method name is used only in the error raised when the container is missing.
    view = Utils.findRequiredView(source, R.id.negative_container, "method 'onPressedNegatibe'");
    negativeContainer = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onPressedNegatibe once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedNegatibe();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_container, "method 'onPressedPositive'");
    positiveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedPositive();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationReplyAskingView target = this.target;
    // Taking target into a local and clearing the field first makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoContainer = null;
    target.mCountDown = null;
    target.mUserImage = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mVoiceCommandText1 = null;
    // After this the view's isActionIconCleared returns true, so startListening, transitionIn and
    // showRecognitionFailed do nothing.
    target.mActionIcon = null;
    target.mUserName = null;
    target.mNegativeIcon = null;
    target.mPositiveIcon = null;

    // Removing the listeners drops the anonymous classes holding target, so the containers stop
    // calling into the unbound view.
    negativeContainer.setOnClickListener(null);
    negativeContainer = null;
    positiveContainer.setOnClickListener(null);
    positiveContainer = null;
  }
}
