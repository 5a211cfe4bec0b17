/*
 * Connects the inflated hierarchy to ContactsView. The constructor finds each required child by
 * id, stores it in the target's field with a type check, and attaches debounced click listeners
 * that call the target's mask and sort handlers. The four clickable views are kept so unbind can
 * remove their listeners. unbind nulls every bound field and the target, so it can succeed only
 * once, and ContactsView reads its null header field as meaning it is detached.
 */
package com.velvivia.drivemode.contact.ui.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.tutorial.ui.widget.TapGestureView;
import com.dravero.android.R;

public class ContactsView_ViewBinding<T extends ContactsView> implements Unbinder {
  protected T target;

  private View maskView;

  private View recommendView;

  private View favoritesView;

  private View recentView;

  public ContactsView_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mContactsGallery = Utils.findRequiredViewAsType(source, R.id.contacts_gallery, "field 'mContactsGallery'", ContactsGallery.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", ViewGroup.class);
    target.mTestInstruction = Utils.findRequiredViewAsType(source, R.id.passive_tutorial_test_contact, "field 'mTestInstruction'", TypefaceTextView.class);
    target.mTapGestureView = Utils.findRequiredViewAsType(source, R.id.tap_gesture, "field 'mTapGestureView'", TapGestureView.class);
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenu'", ViewGroup.class);
    target.mSortItems = Utils.findRequiredViewAsType(source, R.id.sort_items, "field 'mSortItems'", ViewGroup.class);
    View view;
    // The click-only views are not stored on the target. Local fields keep them so unbind can
    // reach them.
    view = Utils.findRequiredView(source, R.id.mask, "method 'onClickMask'");
    maskView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a sort handler
    // cannot run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMask();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "method 'onSelectRecommendSort'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectRecommendSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorites, "method 'onSelectFavoritesSort'");
    favoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectFavoritesSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.recent, "method 'onSelectRecentSort'");
    recentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectRecentSort();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, which makes repeated teardown an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactsGallery = null;
    target.mGalleryHeaderView = null;
    target.mContentContainer = null;
    target.mTestInstruction = null;
    target.mTapGestureView = null;
    target.mSlider = null;
    target.mMenu = null;
    target.mSortItems = null;

    // Clearing the listeners stops the views from holding references to the target after teardown.
    maskView.setOnClickListener(null);
    maskView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    recentView.setOnClickListener(null);
    recentView = null;

    // Clearing target last both releases the view and arms the guard at the top of unbind.
    this.target = null;
  }
}
