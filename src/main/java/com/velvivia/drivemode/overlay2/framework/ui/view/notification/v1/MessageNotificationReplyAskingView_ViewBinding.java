/*
 * Binds MessageNotificationReplyAskingView's child views by id and wires its close button. The
 * constructor writes each required child, including the countdown and the animation circle, into
 * the target's fields and adds a debounced click listener that calls onPressedCloseButton. unbind
 * nulls every one of those fields and removes the listener, and throws IllegalStateException if it
 * is called twice. Because the view guards on mActionIcon being null, its late presenter calls do
 * nothing once unbind has run.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputAnimationCircleView;
import com.velvivia.drivemode.overlay2.framework.ui.view.notification.MessageCountDownView;

public class MessageNotificationReplyAskingView_ViewBinding implements Unbinder {
  private MessageNotificationReplyAskingView target;

  private View closeButtonView;

  public MessageNotificationReplyAskingView_ViewBinding(MessageNotificationReplyAskingView target,
      View view) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, so a layout
    // that lacks any of these children fails at bind time.
    target.mActionIcon = Utils.findRequiredViewAsType(view, R.id.message_action, "field 'mActionIcon'", ImageView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(view, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    target.mCountDown = Utils.findRequiredViewAsType(view, R.id.count_down, "field 'mCountDown'", MessageCountDownView.class);
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(view, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    target.mVoiceCommandText2 = Utils.findRequiredViewAsType(view, R.id.voice_command_text_2, "field 'mVoiceCommandText2'", TextView.class);
    // The divider is kept as a plain View, so no cast or type check is done.
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = Utils.findRequiredView(view, R.id.divider_between_command1_and_command2, "field 'mDividerBetweenVoiceCommand1AndVoiceCommand2'");
    target.mUserImage = Utils.findRequiredViewAsType(view, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'mUserName'", TextView.class);
    // The close button is looked up once as a View for the listener, then cast for the field, and
    // kept in closeButtonView so unbind can detach it.
    view = Utils.findRequiredView(view, R.id.close_button, "field 'mCloseButton' and method 'onPressedCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButtonView = view;
    // The debounced listener turns a burst of quick taps into one onPressedCloseButton call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPressedCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationReplyAskingView target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing mActionIcon makes the view's isActionIconCleared return true, which turns later
    // startVoiceInput and showReplyPrompt calls into no-ops.
    target.mActionIcon = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mCountDown = null;
    target.mVoiceCommandText1 = null;
    target.mVoiceCommandText2 = null;
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mCloseButton = null;

    // Removing the listener releases the button's reference to the view.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
