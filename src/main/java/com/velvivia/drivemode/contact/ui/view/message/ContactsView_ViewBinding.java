/*
 * Connects ContactsView's annotated fields and click handlers to views in an inflated hierarchy,
 * and undoes that on unbind. The constructor finds each required view by id and assigns it to the
 * target. It then registers click listeners on the recent, mask, favorites and recommend views,
 * which forward to the target's handler methods. unbind clears the target's view fields and
 * removes those listeners, and it can succeed only once per instance.
 */
package com.velvivia.drivemode.contact.ui.view.message;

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

  private View maskView;

  private View recentView;

  private View recommendView;

  private View favoritesView;

  public ContactsView_ViewBinding(ContactsView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field or method in that error.
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mSortItems = Utils.findRequiredViewAsType(source, R.id.sort_items, "field 'mSortItems'", ViewGroup.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mTapGestureView = Utils.findRequiredViewAsType(source, R.id.tap_gesture, "field 'mTapGestureView'", TapGestureView.class);
    target.mTestInstruction = Utils.findRequiredViewAsType(source, R.id.passive_tutorial_test_contact, "field 'mTestInstruction'", TypefaceTextView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenu'", ViewGroup.class);
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
    view = Utils.findRequiredView(source, R.id.recent, "method 'onSelectRecentSort'");
    recentView = view;
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a quick double tap reaches the handler once.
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
    // A second call throws, because the first call cleared target; target is nulled before the
    // fields so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // ContactsView's isHeaderMissing detects these nulled fields as the unbound state.
    target.mGalleryHeaderView = null;
    target.mSortItems = null;
    target.mSlider = null;
    target.mTapGestureView = null;
    target.mTestInstruction = null;
    target.mMenu = null;
    target.mContactsGallery = null;

    // Listeners are removed so that these views no longer hold callbacks into the target.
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
