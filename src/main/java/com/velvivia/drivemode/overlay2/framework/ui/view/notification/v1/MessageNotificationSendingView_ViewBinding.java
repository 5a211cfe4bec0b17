/*
 * Connects a MessageNotificationSendingView to its inflated children. The constructor fills the
 * result and confirm text fields and routes close-button clicks to onPressedCloseButton. unbind
 * clears both fields and the listener, and can run only once.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessageNotificationSendingView_ViewBinding implements Unbinder {
  private MessageNotificationSendingView target;

  private View closeButton;

  public MessageNotificationSendingView_ViewBinding(final MessageNotificationSendingView target, View source) {
    this.target = target;

    View view;
    target.mVoiceRecognitionResult = Utils.findRequiredViewAsType(source, R.id.voice_recognition_result, "field 'mVoiceRecognitionResult'", TextView.class);
    target.mVoiceRecognitionConfirmText = Utils.findRequiredViewAsType(source, R.id.voice_recognition_confirm_text_container, "field 'mVoiceRecognitionConfirmText'", TextView.class);
    // The close button is looked up only to attach its click listener; the view has no field for
    // it, so closeButton keeps the only reference used to remove the listener later.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onPressedCloseButton'");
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
    MessageNotificationSendingView target = this.target;
    // A repeat call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceRecognitionResult = null;
    target.mVoiceRecognitionConfirmText = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
