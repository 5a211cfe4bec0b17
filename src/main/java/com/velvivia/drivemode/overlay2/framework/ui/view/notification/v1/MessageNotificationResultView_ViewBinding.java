/*
 * Connects a MessageNotificationResultView to its inflated children. The constructor fills the
 * result text, the confirm text and the close button fields and routes close-button clicks to
 * onPressedCloseButton. unbind clears all three fields and the listener exactly once.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.v1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessageNotificationResultView_ViewBinding implements Unbinder {
  private MessageNotificationResultView target;

  private View closeButton;

  public MessageNotificationResultView_ViewBinding(final MessageNotificationResultView target, View source) {
    this.target = target;

    View view;
    target.mVoiceRecognitionResult = Utils.findRequiredViewAsType(source, R.id.voice_recognition_result, "field 'mVoiceRecognitionResult'", TextView.class);
    target.mVoiceRecognitionConfirmText = Utils.findRequiredViewAsType(source, R.id.voice_recognition_confirm_text_container, "field 'mVoiceRecognitionConfirmText'", TextView.class);
    // This lookup throws with the description if close_button is missing, and castView throws if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onPressedCloseButton'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", ImageView.class);
    closeButton = view;
    // The debouncing listener ignores clicks that come before it has re-enabled itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationResultView target = this.target;
    // unbind may be called only once; target is null after the first call, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceRecognitionResult = null;
    target.mVoiceRecognitionConfirmText = null;
    target.mCloseButton = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
