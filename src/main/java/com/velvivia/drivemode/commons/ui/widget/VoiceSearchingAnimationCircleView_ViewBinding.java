/*
 * ButterKnife binding for VoiceSearchingAnimationCircleView: the constructor looks up the three
 * views by id in the source view, checks that the search image is an ImageView and the background
 * is a RelativeLayout, and assigns each to the target's field. unbind sets all three fields to
 * null.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class VoiceSearchingAnimationCircleView_ViewBinding implements Unbinder {
  private VoiceSearchingAnimationCircleView target;

  public VoiceSearchingAnimationCircleView_ViewBinding(VoiceSearchingAnimationCircleView target,
      View source) {
    this.target = target;

    target.mVoiceSearchView = Utils.findRequiredViewAsType(source, R.id.voice_search_view, "field 'mVoiceSearchView'", ImageView.class);
    target.mCircleMaskView = Utils.findRequiredView(source, R.id.circle_mask_view, "field 'mCircleMaskView'");
    target.mVoiceSearchBackgroundView = Utils.findRequiredViewAsType(source, R.id.voice_search_background_view, "field 'mVoiceSearchBackgroundView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VoiceSearchingAnimationCircleView target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceSearchView = null;
    target.mCircleMaskView = null;
    target.mVoiceSearchBackgroundView = null;
  }
}
