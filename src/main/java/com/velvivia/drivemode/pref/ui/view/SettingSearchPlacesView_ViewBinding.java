/*
 * Binds SettingSearchPlacesView's layout children to its fields. It routes list item clicks,
 * search-input focus and text changes, and add-favorite clicks to the view's handler methods. The
 * constructor looks up each child in the source view by id, failing when one is missing or has the
 * wrong type. It keeps its own references to every view that gets a listener. unbind undoes all of
 * this once: it nulls the target's fields and detaches each listener, and a second call throws.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class SettingSearchPlacesView_ViewBinding implements Unbinder {
  private SettingSearchPlacesView target;

  /**
   * The views carrying listeners are held here because unbind nulls the target's fields before it
   * removes the listeners.
   */
  private View searchResultListView;

  private View searchInputView;

  /**
   * Held so the same watcher instance can be removed later, since text watchers are removed by
   * identity.
   */
  private TextWatcher searchInputTextWatcher;

  private View addFavoriteButtonView;

  public SettingSearchPlacesView_ViewBinding(final SettingSearchPlacesView target, View source) {
    this.target = target;

    View view;
    target.mNavigationHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mNavigationHeaderView'", NavigationHeaderView.class);
    target.mSearchingStatusText = Utils.findRequiredViewAsType(source, R.id.searching_status_text, "field 'mSearchingStatusText'", TextView.class);
    target.mAddFavoriteButton = Utils.findRequiredViewAsType(source, R.id.destinations_search_result_list_empty_view, "field 'mAddFavoriteButton'", LinearLayout.class);
    // The description names both the field and the method, so a missing view is reported with
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.destinations_search_result_list, "field 'mDestinationsSearchResultListView' and method 'onSearchResultSelected'");
    target.mDestinationsSearchResultListView = Utils.castView(view, R.id.destinations_search_result_list, "field 'mDestinationsSearchResultListView'", ListView.class);
    searchResultListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the parent, row view and id are dropped.
        target.onSearchResultSelected(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_search_input, "field 'mSearchInput', method 'onSearchInputFocusChanged', and method 'onAfterTextChanged'");
    target.mSearchInput = Utils.castView(view, R.id.location_search_input, "field 'mSearchInput'", EditText.class);
    searchInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onSearchInputFocusChanged(p1);
      }
    });
    searchInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged reaches the view; the other two callbacks do nothing.
        target.onAfterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    target.mDestinationsSearchContainer = Utils.findRequiredViewAsType(source, R.id.destination_search_container, "field 'mDestinationsSearchContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.add_favorite_button, "method 'onAddNewFavoriteClick'");
    addFavoriteButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap does not
    // select the typed destination twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewFavoriteClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingSearchPlacesView target = this.target;
    // A null target means the bindings were already cleared, so unbind may succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first marks this binding as spent before any fields or listeners are
    // released.
    this.target = null;

    target.mNavigationHeaderView = null;
    target.mSearchingStatusText = null;
    target.mAddFavoriteButton = null;
    target.mDestinationsSearchResultListView = null;
    target.mSearchInput = null;
    target.mDestinationsSearchContainer = null;

    ((AdapterView<?>) searchResultListView).setOnItemClickListener(null);
    searchResultListView = null;
    searchInputView.setOnFocusChangeListener(null);
    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    searchInputTextWatcher = null;
    searchInputView = null;
    addFavoriteButtonView.setOnClickListener(null);
    addFavoriteButtonView = null;
  }
}
