/*
 * Binds VoiceCommandView's fields to the views with matching ids in a source view, and wires
 * clicks on the how-to-use and microphone views to onClickedHowToUse and onTappedMicrophone.
 * References to those two clickable views are kept so unbind() can detach their listeners as well
 * as null the fields. A second unbind() throws.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceCommandInputAnimationCircleView;

public class VoiceCommandView_ViewBinding implements Unbinder {
  private VoiceCommandView target;

  private View howToUseView;

  private View microphoneView;

  public VoiceCommandView_ViewBinding(final VoiceCommandView target, View source) {
    this.target = target;

    View view;
    target.mSayBubble = Utils.findRequiredView(source, R.id.say_bubble, "field 'mSayBubble'");
    target.mHintGroup = Utils.findRequiredView(source, R.id.hint_group, "field 'mHintGroup'");
    // A required lookup fails with an exception naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.how_to_use, "field 'mHowToUseButton' and method 'onClickedHowToUse'");
    target.mHowToUseButton = view;
    howToUseView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedHowToUse();
      }
    });
    target.mSearchingMessage = Utils.findRequiredViewAsType(source, R.id.searching_message, "field 'mSearchingMessage'", TextView.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
    target.mTapHereBubble = Utils.findRequiredView(source, R.id.tap_here_bubble, "field 'mTapHereBubble'");
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceCommandInputAnimationCircleView.class);
    view = Utils.findRequiredView(source, R.id.microphone, "field 'mMicImage' and method 'onTappedMicrophone'");
    // castView checks that the found view is an ImageView, while the untyped view is kept so its
    // listener can be cleared.
    target.mMicImage = Utils.castView(view, R.id.microphone, "field 'mMicImage'", ImageView.class);
    microphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTappedMicrophone();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceCommandView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSayBubble = null;
    target.mHintGroup = null;
    target.mHowToUseButton = null;
    target.mSearchingMessage = null;
    target.mErrorMessage = null;
    target.mTapHereBubble = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mMicImage = null;

    // Clearing the listeners stops a click on a still-attached view from reaching the target after
    // unbinding.
    howToUseView.setOnClickListener(null);
    howToUseView = null;
    microphoneView.setOnClickListener(null);
    microphoneView = null;
  }
}
