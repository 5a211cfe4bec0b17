/*
 * Connects a NavigationView to its inflated layout for Butter Knife: the constructor looks up the
 * five view fields and attaches a click listener to each of the six clickable views, and unbind
 * reverses both. The six clickable views are held in fields so that unbind can remove their
 * listeners. NavigationView creates this through ButterKnife.bind in initView and calls unbind
 * from onDetachedFromWindow.
 */
package com.velvivia.drivemode.location.ui.view;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;

public class NavigationView_ViewBinding implements Unbinder {
  private NavigationView target;

  private View viewPoi;

  private View viewRecent;

  private View viewRecommend;

  private View viewMask;

  private View viewCalendar;

  private View viewFavorites;

  /**
   * source is the view whose hierarchy is searched; NavigationView passes itself as both target
   * and source.
   */
  public NavigationView_ViewBinding(final NavigationView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has another type; the quoted text
    // names the field in that error.
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenu'", ViewGroup.class);
    target.mNavigationGallery = Utils.findRequiredViewAsType(source, R.id.navigation_gallery, "field 'mNavigationGallery'", NavigationGallery.class);
    target.mSortItems = Utils.findRequiredViewAsType(source, R.id.sort_items, "field 'mSortItems'", ViewGroup.class);
    target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
    view = Utils.findRequiredView(source, R.id.poi, "method 'onSelectPoiSort'");
    viewPoi = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPoiSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.recent, "method 'onSelectRecentSort'");
    viewRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectRecentSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "method 'onSelectRecommendSort'");
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectRecommendSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.mask, "method 'onClickMask'");
    viewMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMask();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar, "method 'onSelectCalendarSort'");
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectCalendarSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorites, "method 'onSelectFavoritesSort'");
    viewFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectFavoritesSort();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationView target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulled fields are what NavigationView's isGalleryDetached check later detects.
    target.mSlider = null;
    target.mMenu = null;
    target.mNavigationGallery = null;
    target.mSortItems = null;
    target.mGalleryHeaderView = null;

    // Removing the listeners stops the views from calling back into the target.
    viewPoi.setOnClickListener(null);
    viewPoi = null;
    viewRecent.setOnClickListener(null);
    viewRecent = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewMask.setOnClickListener(null);
    viewMask = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewFavorites.setOnClickListener(null);
    viewFavorites = null;
  }
}
