/*
 * Binds FastMessageNotificationReplyView to its inflated children. The constructor finds the voice
 * view, negative container and negative icon inside source, stores them in the target's fields and
 * routes clicks on the container to onPressedNegative. unbind undoes this exactly once, nulling
 * the fields and removing the listener; a second call throws IllegalStateException.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification.fast;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;

public class FastMessageNotificationReplyView_ViewBinding implements Unbinder {
  private FastMessageNotificationReplyView target;

  /**
   * A separate reference lets unbind remove the click listener after the target's own field has
   * been nulled.
   */
  private View viewNegativeContainer;

  public FastMessageNotificationReplyView_ViewBinding(final FastMessageNotificationReplyView target,
      View source) {
    this.target = target;

    View view;
    target.mVoiceInputWithAnimationOnDialogView = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
    view = Utils.findRequiredView(source, R.id.negative_container, "field 'mNegativeContainer' and method 'onPressedNegative'");
    target.mNegativeContainer = view;
    viewNegativeContainer = view;
    // The debouncing listener keeps rapid repeat taps from calling onPressedNegative several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedNegative();
      }
    });
    target.mNegativeIcon = Utils.findRequiredView(source, R.id.icon_negative, "field 'mNegativeIcon'");
  }

  @Override
  public void unbind() {
    FastMessageNotificationReplyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceInputWithAnimationOnDialogView = null;
    target.mNegativeContainer = null;
    target.mNegativeIcon = null;

    viewNegativeContainer.setOnClickListener(null);
    viewNegativeContainer = null;
  }
}
