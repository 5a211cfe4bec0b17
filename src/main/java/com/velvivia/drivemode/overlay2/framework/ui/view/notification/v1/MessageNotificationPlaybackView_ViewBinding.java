/*
 * Binds MessageNotificationPlaybackView's child views by id and wires its close button. The
 * constructor writes each required child into the target's fields and adds a debounced click
 * listener that calls onPressedCloseButton. unbind nulls those fields, removes the listener, and
 * throws if it is called a second time.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessageNotificationPlaybackView_ViewBinding implements Unbinder {
  private MessageNotificationPlaybackView target;

  private View closeButtonView;

  public MessageNotificationPlaybackView_ViewBinding(MessageNotificationPlaybackView target,
      View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.mActionIcon = Utils.findRequiredViewAsType(view, R.id.message_action, "field 'mActionIcon'", ImageView.class);
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(view, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    target.mVoiceCommandText2 = Utils.findRequiredViewAsType(view, R.id.voice_command_text_2, "field 'mVoiceCommandText2'", TextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(view, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'mUserName'", TextView.class);
    // The close button is found once as a plain View so it can take the listener. It is then cast
    // for the field and kept in closeButtonView for unbind.
    view = Utils.findRequiredView(view, R.id.close_button, "field 'mCloseButton' and method 'onPressedCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButtonView = view;
    // Debouncing lets a burst of rapid taps produce a single onPressedCloseButton call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPressedCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationPlaybackView target = this.target;
    // A null target means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mActionIcon = null;
    target.mVoiceCommandText1 = null;
    target.mVoiceCommandText2 = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mCloseButton = null;

    // Removing the listener releases the click handler's reference to the view.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
