/*
 * Binds DirectCallView's @BindView fields for ButterKnife. The constructor looks up each id in the
 * source view, casting where a subtype is needed, and fails if a view is missing. The cancel
 * button container also gets a debounced click listener that calls onClickedCancel. That view is
 * kept in a field so unbind can remove the listener. unbind nulls every bound field and may run
 * only once per binding; DirectCallView clears its Unbinder reference after calling it.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import android.view.View;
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
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private DirectCallView target;

  /**
   * Held only so unbind can detach the click listener after the target's field is cleared.
   */
  private View cancelButtonContainer;

  public DirectCallView_ViewBinding(final DirectCallView target, View source) {
    this.target = target;

    View view;
    target.mSpeechRecognitionConfirmText = Utils.findRequiredViewAsType(source, R.id.speech_recognition_confirm_text_container, "field 'mSpeechRecognitionConfirmText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mCancelContainer = Utils.findRequiredView(source, R.id.cancel_container, "field 'mCancelContainer'");
    target.mSpeechRecognizerContainer = Utils.findRequiredView(source, R.id.speech_recognizer_container, "field 'mSpeechRecognizerContainer'");
    target.mSpeechRecognitionDialog = Utils.findRequiredView(source, R.id.speech_recognition_dialog, "field 'mSpeechRecognitionDialog'");
    target.mButtonSeparator = Utils.findRequiredView(source, R.id.button_separator, "field 'mButtonSeparator'");
    target.mGoogleLogo = Utils.findRequiredView(source, R.id.google_logo, "field 'mGoogleLogo'");
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mTryAgainContainer = Utils.findRequiredView(source, R.id.try_again_container, "field 'mTryAgainContainer'");
    target.mVoiceInputWithAnimationOnDialogView = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
    // The description string names both the field and the method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.cancel_button_container, "field 'mCancelButtonContainer' and method 'onClickedCancel'");
    target.mCancelButtonContainer = view;
    cancelButtonContainer = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedCancel();
      }
    });
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'mUserImage'", ImageView.class);
    target.mContactInfoContainer = Utils.findRequiredView(source, R.id.contact_info_container, "field 'mContactInfoContainer'");
    target.mContactType = Utils.findRequiredViewAsType(source, R.id.contact_type, "field 'mContactType'", TextView.class);
    target.mSendContainer = Utils.findRequiredView(source, R.id.send_container, "field 'mSendContainer'");
    target.mSpeechRecognizerResultText = Utils.findRequiredViewAsType(source, R.id.speech_recognizer_result, "field 'mSpeechRecognizerResultText'", TextView.class);
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mGuideText = Utils.findRequiredView(source, R.id.guide, "field 'mGuideText'");
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second call finds null and
    // throws.
    DirectCallView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeechRecognitionConfirmText = null;
    target.mProgressBar = null;
    target.mCancelContainer = null;
    target.mSpeechRecognizerContainer = null;
    target.mSpeechRecognitionDialog = null;
    target.mButtonSeparator = null;
    target.mGoogleLogo = null;
    target.mSlider = null;
    target.mTryAgainContainer = null;
    target.mVoiceInputWithAnimationOnDialogView = null;
    target.mCancelButtonContainer = null;
    target.mUserImage = null;
    target.mContactInfoContainer = null;
    target.mContactType = null;
    target.mSendContainer = null;
    target.mSpeechRecognizerResultText = null;
    target.mContactsGallery = null;
    target.mUserName = null;
    target.mGuideText = null;
    target.mGalleryHeaderView = null;

    // The listener is removed last, using the view kept here, because the target's field is
    // already null.
    cancelButtonContainer.setOnClickListener(null);
    cancelButtonContainer = null;
  }
}
