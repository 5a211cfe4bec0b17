/*
 * Binds MessageNotificationPlaybackView to its inflated layout. Seven child views are looked up by
 * id into the view's fields. The negative and positive containers get debounced click listeners
 * that call onPressedNegative and onPressedpositive. unbind clears the fields and listeners once,
 * and the view binds again on a later attach by creating a fresh instance.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class MessageNotificationPlaybackView_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind, after which any further unbind throws.
   */
  private MessageNotificationPlaybackView target;

  private View negativeContainer;

  private View positiveContainer;

  public MessageNotificationPlaybackView_ViewBinding(final MessageNotificationPlaybackView target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, naming the field from the
    // quoted text.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mNegativeIcon = Utils.findRequiredView(source, R.id.icon_negative, "field 'mNegativeIcon'");
    target.mPositiveIcon = Utils.findRequiredView(source, R.id.icon_positive, "field 'mPositiveIcon'");
    target.mInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_info_container, "field 'mInfoContainer'");
    target.mVoiceCommandText1 = Utils.findRequiredViewAsType(source, R.id.voice_command_text_1, "field 'mVoiceCommandText1'", TextView.class);
    // The layout must put a MessagePlayingView under this id, matching the field's declared type.
    target.mPlayingView = Utils.findRequiredViewAsType(source, R.id.message_playing_view, "field 'mPlayingView'", MessagePlayingView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    // The quoted method name appears only in the error raised when the container is missing.
    view = Utils.findRequiredView(source, R.id.negative_container, "method 'onPressedNegative'");
    negativeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedNegative();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_container, "method 'onPressedpositive'");
    positiveContainer = view;
    // Debounced, so a quick repeat tap on the positive container calls onPressedpositive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPressedpositive();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationPlaybackView target = this.target;
    // Clearing target before the other fields makes a second unbind fail here instead of at the
    // null containers below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mNegativeIcon = null;
    target.mPositiveIcon = null;
    target.mInfoContainer = null;
    target.mVoiceCommandText1 = null;
    target.mPlayingView = null;
    target.mUserImage = null;

    // Removing both listeners stops the containers from calling the unbound view through the
    // captured target.
    negativeContainer.setOnClickListener(null);
    negativeContainer = null;
    positiveContainer.setOnClickListener(null);
    positiveContainer = null;
  }
}
