/*
 * Connects a MessageNotificationPlaybackAskingView to the views of its inflated layout. The
 * constructor looks up nine child views by id and stores them in the target's fields. It also
 * attaches click handlers on the negative and positive containers that call the target's
 * onPressedNegative and onPressedPositive. unbind undoes all of this exactly once, and the
 * target's fields are unusable until a new binding is made.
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

public class MessageNotificationPlaybackAskingView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; its being null is how a repeated unbind
   * is detected.
   */
  private MessageNotificationPlaybackAskingView target;

  /**
   * The two containers are kept only so unbind can remove the listeners installed on them.
   */
  private View negativeContainer;

  private View positiveContainer;

  public MessageNotificationPlaybackAskingView_ViewBinding(
      final MessageNotificationPlaybackAskingView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the found view is not of the
    // requested type; the quoted text names the field in that error.
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", MessageCountDownView.class);
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mActionIcon = Utils.findRequiredViewAsType(source, R.id.message_action, "field 'mActionIcon'", ImageView.class);
    target.mPositiveIcon = Utils.findRequiredView(source, R.id.icon_positive, "field 'mPositiveIcon'");
    target.mNegativeIcon = Utils.findRequiredView(source, R.id.icon_negative, "field 'mNegativeIcon'");
    target.mIncomingMessageInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_info_container, "field 'mIncomingMessageInfoContainer'");
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    view = Utils.findRequiredView(source, R.id.negative_container, "method 'onPressedNegative'");
    negativeContainer = view;
    // The debouncing listener ignores clicks that arrive before it has re-enabled itself, so a
    // rapid double tap on the container runs onPressedNegative once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedNegative();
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
    MessageNotificationPlaybackAskingView target = this.target;
    // Reading target into a local and clearing the field first makes unbind one-shot: a second
    // call throws instead of touching containers that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDown = null;
    target.mVoiceCommandText1 = null;
    target.mUserName = null;
    target.mActionIcon = null;
    target.mPositiveIcon = null;
    target.mNegativeIcon = null;
    target.mIncomingMessageInfoContainer = null;
    target.mUserImage = null;
    target.mVoiceInputAnimationCircleView = null;

    // Removing the listener drops the anonymous class that captured target, so the container no
    // longer calls into the unbound view.
    negativeContainer.setOnClickListener(null);
    negativeContainer = null;
    positiveContainer.setOnClickListener(null);
    positiveContainer = null;
  }
}
