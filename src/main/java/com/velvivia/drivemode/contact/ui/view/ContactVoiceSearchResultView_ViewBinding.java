/*
 * Looks up the four child views by id in source and stores them in the view's fields, using
 * required lookups. unbind clears those fields and the target reference.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class ContactVoiceSearchResultView_ViewBinding implements Unbinder {
  private ContactVoiceSearchResultView target;

  public ContactVoiceSearchResultView_ViewBinding(ContactVoiceSearchResultView target, View source) {
    this.target = target;

    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackButton'", ImageView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mMenuLabel = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'mMenuLabel'", TextView.class);
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
  }

  @Override public void unbind() {
    ContactVoiceSearchResultView target = this.target;
    // Bindings can be cleared only once, because the first unbind nulls target and any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackButton = null;
    target.mSlider = null;
    target.mMenuLabel = null;
    target.mContactsGallery = null;

    this.target = null;
  }
}
