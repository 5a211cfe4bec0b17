/*
 * ButterKnife binding for VoiceInputAnimationCircleView: the constructor finds the required circle
 * view by id in the source view and assigns it to the target, and unbind sets it back to null.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class VoiceInputAnimationCircleView_ViewBinding implements Unbinder {
  private VoiceInputAnimationCircleView target;

  public VoiceInputAnimationCircleView_ViewBinding(VoiceInputAnimationCircleView target,
                                                   View source) {
    this.target = target;

    target.mVoiceRecognitionAnimationCircle = Utils.findRequiredView(source, R.id.voice_recognition_animation_circle, "field 'mVoiceRecognitionAnimationCircle'");
  }

  @Override
  public void unbind() {
    VoiceInputAnimationCircleView target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceRecognitionAnimationCircle = null;
  }
}
