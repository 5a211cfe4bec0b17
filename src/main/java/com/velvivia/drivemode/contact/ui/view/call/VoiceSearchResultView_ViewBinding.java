package com.velvivia.drivemode.contact.ui.view.call;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;

/**
 * Each lookup throws if its id is absent or the view has the wrong type. A successful bind
 * therefore leaves all six fields non-null, and the view's null checks only matter after unbind.
 */
public class VoiceSearchResultView_ViewBinding<T extends VoiceSearchResultView> implements Unbinder {
  protected T target;

  public VoiceSearchResultView_ViewBinding(T target, View source) {
    this.target = target;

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
    // Unbinding twice throws. Clearing this.target leaves the binding holding no reference to the
    // view.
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
