/*
 * ButterKnife binding for VoiceCommandInputAnimationCircleView: the constructor looks up the
 * circle view by id in the source view and stores it in the target's field, and unbind clears that
 * field.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class VoiceCommandInputAnimationCircleView_ViewBinding implements Unbinder {
  private VoiceCommandInputAnimationCircleView target;

  public VoiceCommandInputAnimationCircleView_ViewBinding(VoiceCommandInputAnimationCircleView target,
                                                          View source) {
    this.target = target;

    target.mVoiceRecognitionAnimationCircle = Utils.findRequiredView(source, R.id.voice_recognition_animation_circle, "field 'mVoiceRecognitionAnimationCircle'");
  }

  @Override
  public void unbind() {
    VoiceCommandInputAnimationCircleView target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceRecognitionAnimationCircle = null;
  }
}
