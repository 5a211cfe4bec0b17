/*
 * Binds the result view's six child views to its fields by resource id when constructed, and
 * clears them again on unbind.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.dravero.android.R;

public class VoiceSearchResultView_ViewBinding<T extends VoiceSearchResultView> implements Unbinder {
  protected T target;

  public VoiceSearchResultView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the found view is not of the requested
    // type, so the layout must contain all six views.
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackButton'", ImageView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.search_result_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first. After unbinding,
    // all six fields on the view read null, which the view uses to tell that it has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactsGallery = null;
    target.mMenuLabel = null;
    target.mBackButton = null;
    target.mContentContainer = null;
    target.mDrawerLayout = null;
    target.mSlider = null;

    this.target = null;
  }
}
