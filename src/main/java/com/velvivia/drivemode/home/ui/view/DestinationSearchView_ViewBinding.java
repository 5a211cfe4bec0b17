/*
 * Binds DestinationSearchView's result list, search input and status text, routes list item clicks
 * to onSearchResultSelected and text edits to onBeforeTextChanged, and removes all of this in
 * unbind. Each lookup throws through Butter Knife if its id is missing from source.
 */
package com.velvivia.drivemode.home.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

/**
 * A {@code butterknife.Unbinder} implementation that binds the fields annotated with {@link butterknife.BindView}
 * and the item click and text listeners, and clears them again on unbind.
 */
public class DestinationSearchView_ViewBinding implements Unbinder {

  private DestinationSearchView target;

  /**
   * The raw views and the watcher are kept so unbind can detach the same listener instances that
   * were added.
   */
  private View searchResultListView;

  private View searchInputView;

  private TextWatcher textWatcher;

  public DestinationSearchView_ViewBinding(DestinationSearchView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.destinations_search_result_list, "field 'mDestinationsSearchResultListView' and method 'onSearchResultSelected'");
    target.mDestinationsSearchResultListView = Utils.castView(view, R.id.destinations_search_result_list, "field 'mDestinationsSearchResultListView'", ListView.class);
    searchResultListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; parent, row view and id are dropped.
        target.onSearchResultSelected(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.destination_input, "field 'mSearchInput' and method 'onBeforeTextChanged'");
    target.mSearchInput = Utils.castView(view, R.id.destination_input, "field 'mSearchInput'", EditText.class);
    searchInputView = view;
    // Only afterTextChanged forwards, so the target is called once per edit with the text already
    // updated; the other two callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onBeforeTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mSearchingStatusText = Utils.findRequiredViewAsType(source, R.id.destinations_searching_status_text, "field 'mSearchingStatusText'", TextView.class);
  }

  @Override
  public void unbind() {
    DestinationSearchView target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDestinationsSearchResultListView = null;
    target.mSearchInput = null;
    target.mSearchingStatusText = null;

    ((AdapterView<?>) searchResultListView).setOnItemClickListener(null);
    searchResultListView = null;
    ((TextView) searchInputView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    searchInputView = null;
  }
}
