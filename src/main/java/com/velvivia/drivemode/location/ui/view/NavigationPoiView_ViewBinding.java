/*
 * Binds the four view fields of NavigationPoiView to children of the inflated layout and clears
 * them again. The constructor looks each one up by id and type, and fails with a message naming
 * the field if a view is missing or of another type. unbind nulls the target reference first, so a
 * second call throws IllegalStateException.
 */
package com.velvivia.drivemode.location.ui.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class NavigationPoiView_ViewBinding implements Unbinder {
  private NavigationPoiView target;

  public NavigationPoiView_ViewBinding(NavigationPoiView target, View source) {
    this.target = target;

    target.mNavigationGallery = Utils.findRequiredViewAsType(source, R.id.navigation_gallery, "field 'mNavigationGallery'", NavigationGallery.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mShadowNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mShadowNavigationView'", ViewGroup.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
  }

  @Override
  public void unbind() {
    NavigationPoiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the gallery field is what makes NavigationPoiView's isGalleryMissing return true
    // after detach.
    target.mNavigationGallery = null;
    target.mGalleryHeaderView = null;
    target.mShadowNavigationView = null;
    target.mSlider = null;
  }
}
