/*
 * ButterKnife binding for ContactsPickerView. The constructor looks up each required view in
 * source and assigns it to the target's fields, then attaches click listeners that forward to the
 * view's handlers. unbind reverses this by nulling the target's fields and removing the listeners,
 * and it may run only once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;

public class ContactsPickerView_ViewBinding implements Unbinder {
  private ContactsPickerView target;

  /**
   * The clickable views are kept here so that unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View viewMask;

  private View viewRecommend;

  private View viewFavorites;

  private View viewRecent;

  public ContactsPickerView_ViewBinding(ContactsPickerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing, so a layout without one of these ids fails
    // here, at construction.
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenu'", ViewGroup.class);
    target.mSortItems = Utils.findRequiredViewAsType(source, R.id.sort_items, "field 'mSortItems'", ViewGroup.class);
    target.mTutorialView = Utils.findRequiredView(source, R.id.location_share_tutorial, "field 'mTutorialView'");
    view = Utils.findRequiredView(source, R.id.mask, "method 'onClickMask'");
    viewMask = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMask();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "method 'onSelectRecommendSort'");
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRecommendSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorites, "method 'onSelectFavoritesSort'");
    viewFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFavoritesSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.recent, "method 'onSelectRecentSort'");
    viewRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRecentSort();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsPickerView target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the view's isViewDetached check detects.
    target.mContactsGallery = null;
    target.mGalleryHeaderView = null;
    target.mSlider = null;
    target.mMenu = null;
    target.mSortItems = null;
    target.mTutorialView = null;

    viewMask.setOnClickListener(null);
    viewMask = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewFavorites.setOnClickListener(null);
    viewFavorites = null;
    viewRecent.setOnClickListener(null);
    viewRecent = null;
  }
}
