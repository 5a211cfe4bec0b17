/*
 * Looks up the three child views by id and stores them in the view's package-private fields;
 * findRequiredViewAsType fails if any id is missing or has the wrong type. unbind nulls those
 * fields and drops the target, so a second unbind on the same instance throws
 * IllegalStateException.
 */
package com.velvivia.drivemode.app.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class ApplicationLauncherView_ViewBinding implements Unbinder {
  private ApplicationLauncherView target;

  public ApplicationLauncherView_ViewBinding(ApplicationLauncherView target, View source) {
    this.target = target;

    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mApplicationGallery = Utils.findRequiredViewAsType(source, R.id.application_gallery, "field 'mApplicationGallery'", ApplicationGallery.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
  }

  @Override
  public void unbind() {
    ApplicationLauncherView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlider = null;
    target.mApplicationGallery = null;
    target.mGalleryHeaderView = null;
  }
}
