/*
 * Looks up the four voice-command views by id under source and assigns them to the view's fields.
 * Any missing id throws. unbind nulls all four and refuses a second call. Because mMicImage is
 * cleared with the others, the view's isUnbound check on that one field stands for all of them.
 * The field names in the quoted messages appear in the lookup errors.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.VoiceCommandInputAnimationCircleView;

public class OverlayVoiceCommandView_ViewBinding implements Unbinder {
  private OverlayVoiceCommandView target;

  public OverlayVoiceCommandView_ViewBinding(OverlayVoiceCommandView target, View source) {
    this.target = target;

    // Each lookup is independent. If one throws, the fields assigned before it stay set and those
    // after it stay null.
    target.mSearchingMessage = Utils.findRequiredViewAsType(source, R.id.searching_message, "field 'mSearchingMessage'", TextView.class);
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'mMicImage'", ImageView.class);
    target.mVoiceInputAnimationCircleView = Utils.findRequiredViewAsType(source, R.id.voice_input_background_animation, "field 'mVoiceInputAnimationCircleView'", VoiceCommandInputAnimationCircleView.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    OverlayVoiceCommandView target = this.target;
    // Clearing target first makes a second call fail here, before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchingMessage = null;
    target.mMicImage = null;
    target.mVoiceInputAnimationCircleView = null;
    target.mErrorMessage = null;
  }
}
