/*
 * Binds the views of MessageNotificationNavigationView to its fields and wires the close button to
 * onPressedCloseButton. The constructor looks up each id in the source view and assigns it. unbind
 * reverses this once, nulling the fields and detaching the click listener. The view creates one of
 * these on bind and calls unbind on detach.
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

public class MessageNotificationNavigationView_ViewBinding implements Unbinder {
  private MessageNotificationNavigationView target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been nulled.
   */
  private View closeButtonView;

  public MessageNotificationNavigationView_ViewBinding(final MessageNotificationNavigationView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mActionIcon = Utils.findRequiredViewAsType(source, R.id.message_action, "field 'mActionIcon'", ImageView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", MessageCountDownView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    // The divider and container fields are plain Views, so no type check or cast is needed.
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = Utils.findRequiredView(source, R.id.divider_between_command1_and_command2, "field 'mDividerBetweenVoiceCommand1AndVoiceCommand2'");
    target.mVoiceCommandText2 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_2, "field 'mVoiceCommandText2'", TextView.class);
    target.mIncomingMessageDestinationInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_destination_info_container, "field 'mIncomingMessageDestinationInfoContainer'");
    target.mIncomingMessageDestinationAddressText = Utils.findRequiredViewAsType(source, R.id.destination_address_text, "field 'mIncomingMessageDestinationAddressText'", TextView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onPressedCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap calls onPressedCloseButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPressedCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationNavigationView target = this.target;
    // A second unbind fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields are what the view's isActionIconMissing reads to detect that bindings are
    // gone.
    target.mActionIcon = null;
    target.mCountDown = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mVoiceCommandText1 = null;
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = null;
    target.mVoiceCommandText2 = null;
    target.mIncomingMessageDestinationInfoContainer = null;
    target.mIncomingMessageDestinationAddressText = null;
    target.mCloseButton = null;

    // The listener is removed so the close button no longer refers to the target through the
    // anonymous click class.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
