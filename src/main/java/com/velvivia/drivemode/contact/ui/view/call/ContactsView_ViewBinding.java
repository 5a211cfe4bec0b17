/*
 * Binds the layout views and click handlers of ContactsView for ButterKnife. The constructor looks
 * up each required view by id and assigns it to the matching ContactsView field. It also wires the
 * recent, mask, favorites and recommend views to the view's click methods, keeping those views so
 * their listeners can be removed later. unbind reverses this: it sets every bound field to null
 * and clears the click listeners. It can run only once per binding, since a second call throws.
 */
package com.velvivia.drivemode.contact.ui.view.call;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.contact.ui.view.ContactsGallery;
import com.velvivia.drivemode.tutorial.ui.widget.TapGestureView;

public class ContactsView_ViewBinding implements Unbinder {
  private ContactsView target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View recentView;

  private View maskView;

  private View favoritesView;

  private View recommendView;

  public ContactsView_ViewBinding(final ContactsView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted name appears in that error.
    target.mTapGestureView = Utils.findRequiredViewAsType(source, R.id.tap_gesture, "field 'mTapGestureView'", TapGestureView.class);
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
    target.mSortItems = Utils.findRequiredViewAsType(source, R.id.sort_items, "field 'mSortItems'", ViewGroup.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenu'", ViewGroup.class);
    target.mTestInstruction = Utils.findRequiredViewAsType(source, R.id.passive_tutorial_test_contact, "field 'mTestInstruction'", TypefaceTextView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    view = Utils.findRequiredView(source, R.id.recent, "method 'onSelectRecentSort'");
    recentView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectRecentSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.mask, "method 'onClickMask'");
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMask();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorites, "method 'onSelectFavoritesSort'");
    favoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFavoritesSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "method 'onSelectRecommendSort'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectRecommendSort();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTapGestureView = null;
    target.mContactsGallery = null;
    target.mSortItems = null;
    target.mMenu = null;
    target.mTestInstruction = null;
    target.mSlider = null;
    // A null header is what ContactsView.isHeaderMissing detects after this runs.
    target.mGalleryHeaderView = null;

    // The click listeners are removed so these views no longer call into the ContactsView.
    recentView.setOnClickListener(null);
    recentView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
  }
}
