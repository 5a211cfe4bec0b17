/*
 * ButterKnife binding for MessageNotificationPlaybackAskingView. The constructor finds each
 * annotated child by id in source, assigns it to the target's field, and attaches a debouncing
 * click listener to the close button that calls onPressedCloseButton. unbind reverses this: it
 * nulls every field, removes the listener and forgets the target. A second call to unbind throws.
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

public class MessageNotificationPlaybackAskingView_ViewBinding implements Unbinder {
  private MessageNotificationPlaybackAskingView target;

  private View closeButtonView;

  public MessageNotificationPlaybackAskingView_ViewBinding(MessageNotificationPlaybackAskingView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // description string names the field in that error message.
    target.mActionIcon = Utils.findRequiredViewAsType(source, R.id.message_action, "field 'mActionIcon'", ImageView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", MessageCountDownView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    target.mIncomingMessageInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_info_container, "field 'mIncomingMessageInfoContainer'");
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = Utils.findRequiredView(source, R.id.divider_between_command1_and_command2, "field 'mDividerBetweenVoiceCommand1AndVoiceCommand2'");
    target.mVoiceCommandText2 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_2, "field 'mVoiceCommandText2'", TextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    // The close button is looked up once and serves both the field and the click handler. castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onPressedCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    // The button is kept here so unbind can remove its listener after the target's fields have
    // been nulled.
    closeButtonView = view;
    // A debouncing listener suppresses rapid repeated clicks, so a burst of taps triggers one
    // close request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationPlaybackAskingView target = this.target;
    // A null target means unbind already ran. The view avoids this by nulling its unbinder after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.mActionIcon = null;
    target.mCountDown = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mIncomingMessageInfoContainer = null;
    target.mVoiceCommandText1 = null;
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = null;
    target.mVoiceCommandText2 = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mCloseButton = null;

    // Removing the listener stops the button from calling back into a view that has been unbound.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
