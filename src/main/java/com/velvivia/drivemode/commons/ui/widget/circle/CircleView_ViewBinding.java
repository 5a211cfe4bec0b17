/*
 * Butter Knife binding that sets CircleView's image field when it is constructed and clears that
 * field on unbind.
 */
package com.velvivia.drivemode.commons.ui.widget.circle;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

/**
 * Binds circleImage to the child with id circle_image; findRequiredViewAsType throws if it is
 * absent.
 */
public class CircleView_ViewBinding implements Unbinder {
  private CircleView target;

  public CircleView_ViewBinding(CircleView target, View source) {
    this.target = target;

    target.circleImage = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'circleImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleView target = this.target;
    // Unbinding twice fails here, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared through the local copy after the target is nulled, so a second unbind
    // sees null and throws.
    target.circleImage = null;
  }
}
