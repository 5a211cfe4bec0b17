/*
 * Assigns the view's child fields from views found by id in the inflated layout and routes
 * close-button clicks to onPressedCloseButton. unbind reverses this by clearing every field and
 * the click listener. The binding keeps the target between the two calls and can be unbound only
 * once.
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

public class MessageNotificationNavigationView_ViewBinding<T extends MessageNotificationNavigationView> implements Unbinder {
  protected T target;

  private View closeButtonView;

  public MessageNotificationNavigationView_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in that error.
    target.mActionIcon = Utils.findRequiredViewAsType(source, R.id.message_action, "field 'mActionIcon'", ImageView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDown'", MessageCountDownView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceInputAnimationCircleView.class);
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = Utils.findRequiredView(source, R.id.divider_between_command1_and_command2, "field 'mDividerBetweenVoiceCommand1AndVoiceCommand2'");
    target.mVoiceCommandText2 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_2, "field 'mVoiceCommandText2'", TextView.class);
    target.mIncomingMessageDestinationInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_destination_info_container, "field 'mIncomingMessageDestinationInfoContainer'");
    target.mIncomingMessageDestinationAddressText = Utils.findRequiredViewAsType(source, R.id.destination_address_text, "field 'mIncomingMessageDestinationAddressText'", TextView.class);
    // One lookup serves both the field and the click method; the view is kept so unbind can remove
    // its listener.
    View view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onPressedCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButtonView = view;
    // The debouncing listener drops repeated clicks in quick succession, so a quick double tap
    // does not call onPressedCloseButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, which is why the view nulls its unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionIcon = null;
    target.mCountDown = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mVoiceCommandText1 = null;
    target.mDividerBetweenVoiceCommand1AndVoiceCommand2 = null;
    target.mVoiceCommandText2 = null;
    target.mIncomingMessageDestinationInfoContainer = null;
    target.mIncomingMessageDestinationAddressText = null;
    target.mCloseButton = null;

    // Removing the listener also drops the listener's reference to the target.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
