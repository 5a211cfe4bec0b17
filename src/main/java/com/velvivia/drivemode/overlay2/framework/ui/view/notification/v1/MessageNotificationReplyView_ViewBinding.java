/*
 * Connects a MessageNotificationReplyView to its inflated children. The constructor stores the
 * voice input widget and the close button in the view's fields and routes close-button clicks to
 * onPressedCloseButton. unbind reverses all of this, and can run only once.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;

public class MessageNotificationReplyView_ViewBinding implements Unbinder {
  private MessageNotificationReplyView target;

  private View closeButton;

  public MessageNotificationReplyView_ViewBinding(final MessageNotificationReplyView target, View source) {
    this.target = target;

    View view;
    target.mVoiceInputWithAnimationOnDialogView = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
    // A required lookup throws, quoting this description, when the id is absent, and the cast
    // below throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onPressedCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButton = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationReplyView target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceInputWithAnimationOnDialogView = null;
    target.mCloseButton = null;

    // The listener is removed through the saved closeButton, because the target's field was
    // cleared just above.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
