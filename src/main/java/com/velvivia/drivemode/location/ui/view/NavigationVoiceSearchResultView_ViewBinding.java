/*
 * Binds NavigationVoiceSearchResultView to its layout with ButterKnife. The constructor finds four
 * child views in source by id and stores them in the target's fields, and unbind nulls those
 * fields again. Construction must come before unbind, and unbind may run only once.
 */
package com.velvivia.drivemode.location.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class NavigationVoiceSearchResultView_ViewBinding implements Unbinder {
  private NavigationVoiceSearchResultView target;

  public NavigationVoiceSearchResultView_ViewBinding(NavigationVoiceSearchResultView target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so layout ids and field types must agree.
    target.mNavigationGallery = Utils.findRequiredViewAsType(source, R.id.navigation_gallery, "field 'mNavigationGallery'", NavigationGallery.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageView.class);
    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
  }

  @Override
  public void unbind() {
    NavigationVoiceSearchResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationGallery = null;
    target.mBackButton = null;
    target.mMenuLabel = null;
    target.mSlider = null;
  }
}
