/*
 * Binds ActionView's fourteen view fields to children of the inflated layout and later clears
 * them. The constructor looks up each id under the source view and writes the view straight into
 * the target's package-private field. findRequiredView and findRequiredViewAsType throw when an id
 * is absent, and the typed variant also throws when the view has another class; the quoted field
 * description goes into that error. unbind can succeed only once, then nulls every field.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

public class ActionView_ViewBinding implements Unbinder {
  private ActionView target;

  /**
   * ActionView passes itself as both target and source, so every id is looked up inside its own
   * inflated layout.
   */
  public ActionView_ViewBinding(ActionView target, View source) {
    this.target = target;

    target.mSendContainer = Utils.findRequiredView(source, R.id.send_container, "field 'mSendContainer'");
    target.mActionViewList = Utils.findRequiredViewAsType(source, R.id.action_view_list, "field 'mActionViewList'", LatchableRecyclerView.class);
    target.mShadowContactsView = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mShadowContactsView'", ViewGroup.class);
    target.mTryAgainContainer = Utils.findRequiredView(source, R.id.try_again_container, "field 'mTryAgainContainer'");
    target.mGoogleLogo = Utils.findRequiredView(source, R.id.google_logo, "field 'mGoogleLogo'");
    target.mSpeechRecognitionDialog = Utils.findRequiredView(source, R.id.speech_recognition_dialog, "field 'mSpeechRecognitionDialog'");
    target.mCancelContainer = Utils.findRequiredView(source, R.id.cancel_container, "field 'mCancelContainer'");
    target.mSpeechRecognizerResultText = Utils.findRequiredViewAsType(source, R.id.speech_recognizer_result, "field 'mSpeechRecognizerResultText'", TextView.class);
    target.mSpeechRecognizerContainer = Utils.findRequiredView(source, R.id.speech_recognizer_container, "field 'mSpeechRecognizerContainer'");
    target.mButtonSeparator = Utils.findRequiredView(source, R.id.button_separator, "field 'mButtonSeparator'");
    target.mVoiceInputWithAnimationOnDialogView = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
    target.mSpeechRecognitionConfirmText = Utils.findRequiredViewAsType(source, R.id.speech_recognition_confirm_text_container, "field 'mSpeechRecognitionConfirmText'", TextView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
  }

  @Override
  public void unbind() {
    ActionView target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partial unbind can't be
    // repeated.
    this.target = null;

    target.mSendContainer = null;
    target.mActionViewList = null;
    target.mShadowContactsView = null;
    target.mTryAgainContainer = null;
    target.mGoogleLogo = null;
    target.mSpeechRecognitionDialog = null;
    target.mCancelContainer = null;
    target.mSpeechRecognizerResultText = null;
    target.mSpeechRecognizerContainer = null;
    target.mButtonSeparator = null;
    target.mVoiceInputWithAnimationOnDialogView = null;
    target.mSpeechRecognitionConfirmText = null;
    target.mSlider = null;
    // ActionView treats a null mGalleryHeaderView as unbound and stops handling touches, back
    // presses and list events.
    target.mGalleryHeaderView = null;
  }
}
