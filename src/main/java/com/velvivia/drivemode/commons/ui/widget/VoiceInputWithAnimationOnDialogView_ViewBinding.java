/*
 * ButterKnife binding for VoiceInputWithAnimationOnDialogView: the constructor finds the icon
 * background by id, checks that it is an ImageView and stores it in the target's field, and unbind
 * clears that field.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class VoiceInputWithAnimationOnDialogView_ViewBinding implements Unbinder {
  private VoiceInputWithAnimationOnDialogView target;

  public VoiceInputWithAnimationOnDialogView_ViewBinding(VoiceInputWithAnimationOnDialogView target,
                                                         View source) {
    this.target = target;

    target.mVoiceRecognitionIconBackground = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon_background, "field 'mVoiceRecognitionIconBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoiceInputWithAnimationOnDialogView target = this.target;
    // Calling unbind again throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceRecognitionIconBackground = null;
  }
}
