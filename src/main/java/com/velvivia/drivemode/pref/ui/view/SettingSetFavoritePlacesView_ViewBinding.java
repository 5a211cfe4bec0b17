/*
 * Binds SettingSetFavoritePlacesView's header, list and empty view to views under the source view,
 * and makes the add button call onAddFavoriteButtonClick. Each lookup throws if its id is missing
 * or the view has the wrong type. unbind clears those fields and the button listener only once,
 * and a second call throws.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.mobeta.android.dslv.DragSortListView;

public class SettingSetFavoritePlacesView_ViewBinding implements Unbinder {
  private SettingSetFavoritePlacesView target;

  private View addFavoriteButtonView;

  public SettingSetFavoritePlacesView_ViewBinding(final SettingSetFavoritePlacesView target,
                                                  View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mFavoritePlaceListView = Utils.findRequiredViewAsType(source, R.id.favorite_places_list_view, "field 'mFavoritePlaceListView'", DragSortListView.class);
    target.mFavoritePlaceEmptyView = Utils.findRequiredView(source, R.id.favorite_places_list_empty_view, "field 'mFavoritePlaceEmptyView'");
    // The button has no field on the target, so it is held here only so unbind can detach its
    // listener.
    addFavoriteButtonView = Utils.findRequiredView(source, R.id.add_favorite_button, "method 'onAddFavoriteButtonClick'");
    // The debouncing listener drops a click that follows another before the next frame, so a fast
    // double tap calls the handler only once.
    addFavoriteButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddFavoriteButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingSetFavoritePlacesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mFavoritePlaceListView = null;
    target.mFavoritePlaceEmptyView = null;

    addFavoriteButtonView.setOnClickListener(null);
    addFavoriteButtonView = null;
  }
}
