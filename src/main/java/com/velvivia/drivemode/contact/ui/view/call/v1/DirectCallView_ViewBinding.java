/*
 * Connects a DirectCallView to the views in its inflated hierarchy. The constructor looks up each
 * required child by id and assigns it to the matching target field. It also attaches a debounced
 * click handler to the cancel container that calls the target's onClickedCancel. unbind reverses
 * this by nulling every field and removing the handler. It can run only once per binding.
 */
package com.velvivia.drivemode.contact.ui.view.call.v1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;

public class DirectCallView_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields it filled in; set to null on unbind, which is how a second
   * unbind is detected.
   */
  private DirectCallView target;

  /**
   * Kept apart from target.mCancelContainer because unbind nulls the target's fields before it
   * removes the click listener, so it needs its own reference to the view.
   */
  private View cancelContainerView;

  public DirectCallView_ViewBinding(DirectCallView target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw when the id is absent or the view is of the wrong type,
    // and the quoted description names the field in the message; binding therefore fails at
    // construction rather than later with a null field.
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.cancel_container, "field 'mCancelContainer' and method 'onClickedCancel'");
    target.mCancelContainer = view;
    cancelContainerView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a double tap does not call onClickedCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedCancel();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // These untyped lookups return a plain View, so the target fields they fill need no cast.
    target.mGuideText = Utils.findRequiredView(source, R.id.guide, "field 'mGuideText'");
    target.mSpeechRecognizerContainer = Utils.findRequiredView(source, R.id.speech_recognizer_container, "field 'mSpeechRecognizerContainer'");
    target.mSpeechRecognizerResultText = Utils.findRequiredViewAsType(source, R.id.speech_recognizer_result, "field 'mSpeechRecognizerResultText'", TextView.class);
    target.mSpeechRecognitionDialog = Utils.findRequiredView(source, R.id.speech_recognition_dialog, "field 'mSpeechRecognitionDialog'");
    target.mSpeechRecognitionConfirmText = Utils.findRequiredViewAsType(source, R.id.speech_recognition_confirm_text_container, "field 'mSpeechRecognitionConfirmText'", TextView.class);
    target.mSpeechRecognitionCloseButton = Utils.findRequiredView(source, R.id.speech_recognizer_close_btn, "field 'mSpeechRecognitionCloseButton'");
    target.mVoiceInputWithAnimationOnDialogView = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
    target.mContactInfoContainer = Utils.findRequiredView(source, R.id.contact_info_container, "field 'mContactInfoContainer'");
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mContactType = Utils.findRequiredViewAsType(source, R.id.contact_type, "field 'mContactType'", TextView.class);
  }

  @Override
  public void unbind() {
    DirectCallView target = this.target;
    // A second unbind fails here instead of silently nulling an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    target.mContactsGallery = null;
    target.mGalleryHeaderView = null;
    target.mContentContainer = null;
    target.mSlider = null;
    target.mCancelContainer = null;
    target.mProgressBar = null;
    target.mGuideText = null;
    target.mSpeechRecognizerContainer = null;
    target.mSpeechRecognizerResultText = null;
    target.mSpeechRecognitionDialog = null;
    target.mSpeechRecognitionConfirmText = null;
    target.mSpeechRecognitionCloseButton = null;
    target.mVoiceInputWithAnimationOnDialogView = null;
    target.mContactInfoContainer = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mContactType = null;

    // The anonymous listener captured the target, so removing it stops the cancel view from
    // keeping the DirectCallView reachable.
    cancelContainerView.setOnClickListener(null);
    cancelContainerView = null;
  }
}
