/*
 * Binds SliderView's thumb and bar image views by their ids and loads its pressed thumb drawable
 * from the bound view's context. Each view lookup fails when the id is absent or the view has
 * another type. unbind drops the target reference and clears the two view fields, so a second call
 * throws IllegalStateException.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class SliderView_ViewBinding implements Unbinder {
  private SliderView target;

  public SliderView_ViewBinding(SliderView target, View view) {
    this.target = target;

    target.mSliderThumbView = Utils.findRequiredViewAsType(view, R.id.slider_thumb, "field 'mSliderThumbView'", ImageView.class);
    target.mSliderBarView = Utils.findRequiredViewAsType(view, R.id.slider_bar, "field 'mSliderBarView'", ImageView.class);
    target.mProtoPressedThumb = ContextCompat.getDrawable(view.getContext(), R.drawable.thumb_pressed);
  }

  @Override
  public void unbind() {
    SliderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSliderThumbView = null;
    target.mSliderBarView = null;
  }
}
