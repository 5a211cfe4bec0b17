/*
 * Connects MessageNotificationReplyView to the views in its inflated layout. The constructor looks
 * up each id in source, writes the result into the view's fields, and attaches click listeners
 * that route the negative and positive containers to onPressedNegative and onPressedLocationShare.
 * unbind reverses this by nulling every field and removing both listeners. Each instance can be
 * unbound once; a second unbind throws, so the view needs a fresh binding on every reattach.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;

public class MessageNotificationReplyView_ViewBinding implements Unbinder {
  private MessageNotificationReplyView target;

  /**
   * Held here as well as in the target so that unbind can still remove the listener after the
   * target's fields have been nulled.
   */
  private View negativeContainer;

  private View positiveContainer;

  public MessageNotificationReplyView_ViewBinding(final MessageNotificationReplyView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id. A layout missing any of these ids therefore
    // fails at bind time rather than later with a null field. The quoted text names the field in
    // that error.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mPositiveIcon = Utils.findRequiredView(source, R.id.positive_button, "field 'mPositiveIcon'");
    target.mGoogleLogo = Utils.findRequiredView(source, R.id.google_logo, "field 'mGoogleLogo'");
    target.mNegativeIcon = Utils.findRequiredView(source, R.id.icon_negative, "field 'mNegativeIcon'");
    target.mVoiceRecognitionContainer = Utils.findRequiredView(source, R.id.voice_recognition_container, "field 'mVoiceRecognitionContainer'");
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mButtonSeparator = Utils.findRequiredView(source, R.id.button_separator, "field 'mButtonSeparator'");
    // This one container fills both a field and a click handler, so its error text names both.
    view = Utils.findRequiredView(source, R.id.negative_container, "field 'mNegativeContainer' and method 'onPressedNegative'");
    target.mNegativeContainer = view;
    negativeContainer = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onPressedNegative();
      }
    });
    target.mInfoContainer = Utils.findRequiredView(source, R.id.incoming_message_info_container, "field 'mInfoContainer'");
    target.mVoiceInputWithAnimationOnDialogView = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
    view = Utils.findRequiredView(source, R.id.positive_container, "field 'mPositiveContainer' and method 'onPressedLocationShare'");
    target.mPositiveContainer = view;
    positiveContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onPressedLocationShare();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationReplyView target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPositiveIcon = null;
    target.mGoogleLogo = null;
    target.mNegativeIcon = null;
    target.mVoiceRecognitionContainer = null;
    target.mUserImage = null;
    target.mButtonSeparator = null;
    target.mNegativeContainer = null;
    target.mInfoContainer = null;
    target.mVoiceInputWithAnimationOnDialogView = null;
    target.mPositiveContainer = null;

    // The listener is removed through the binding's own reference, because
    // target.mNegativeContainer is already null at this point.
    negativeContainer.setOnClickListener(null);
    negativeContainer = null;
    positiveContainer.setOnClickListener(null);
    positiveContainer = null;
  }
}
