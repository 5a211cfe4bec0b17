/*
 * Connects a SetHomeAddressView to its layout. The constructor looks up five views under source,
 * stores each in the target's field and attaches three listeners that forward to the view.
 * Save-button clicks go to onSaveButtonClicked, each change to the address field goes to
 * onAfterTextChanged, and list-item clicks go to onSearchResultSelected with the clicked position.
 * unbind nulls the five fields and removes those listeners; it may run once, and a second call
 * throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class SetHomeAddressView_ViewBinding implements Unbinder {
  private SetHomeAddressView target;

  /**
   * The three views with listeners are kept here so unbind can still remove the listeners after it
   * nulls the target's fields.
   */
  private View saveButtonView;

  private View homeAddressView;

  private View searchResultListView;

  /**
   * Kept so that unbind removes exactly this watcher and leaves any other watchers on the field in
   * place.
   */
  private TextWatcher homeAddressTextWatcher;

  public SetHomeAddressView_ViewBinding(final SetHomeAddressView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_home_address_save_button, "field 'mSaveButton' and method 'onSaveButtonClicked'");
    target.mSaveButton = view;
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_address_input, "field 'mHomeAddress' and method 'onAfterTextChanged'");
    target.mHomeAddress = Utils.castView(view, R.id.home_address_input, "field 'mHomeAddress'", EditText.class);
    homeAddressView = view;
    homeAddressTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        // Only afterTextChanged forwards, once per change after the text is updated; the other two
        // callbacks do nothing.
        target.onAfterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(homeAddressTextWatcher);
    target.mSearchingStatusText = Utils.findRequiredViewAsType(source, R.id.destinations_searching_status_text, "field 'mSearchingStatusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.destinations_search_result_list, "field 'mHomeAddressSearchResultListView' and method 'onSearchResultSelected'");
    target.mHomeAddressSearchResultListView = Utils.castView(view, R.id.destinations_search_result_list, "field 'mHomeAddressSearchResultListView'", ListView.class);
    searchResultListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, the row view and the id are dropped.
        target.onSearchResultSelected(position);
      }
    });
    target.mNavigationHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mNavigationHeaderView'", NavigationHeaderView.class);
  }

  @Override
  public void unbind() {
    SetHomeAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    // SetHomeAddressView's isUnbound checks this field, so callbacks still queued on the view
    // treat it as unbound from here on.
    target.mHomeAddress = null;
    target.mSearchingStatusText = null;
    target.mHomeAddressSearchResultListView = null;
    target.mNavigationHeaderView = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    ((TextView) homeAddressView).removeTextChangedListener(homeAddressTextWatcher);
    homeAddressTextWatcher = null;
    homeAddressView = null;
    ((AdapterView<?>) searchResultListView).setOnItemClickListener(null);
    searchResultListView = null;
  }
}
