/*
 * Wires the favorite-place view's title, address, name field and header to their layout ids, and
 * routes the save and cancel buttons to the view's click handlers. If any view is missing or has
 * the wrong type, the constructor fails with the quoted description. Unbind clears the fields,
 * detaches both button listeners and throws if it is called again.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class SettingAddFavoritePlacesView_ViewBinding implements Unbinder {
  private SettingAddFavoritePlacesView target;

  /**
   * The button views are kept only so unbind can remove their listeners, because the target has no
   * fields for them.
   */
  private View viewSaveButton;

  private View viewCancelButton;

  public SettingAddFavoritePlacesView_ViewBinding(SettingAddFavoritePlacesView target,
      View source) {
    this.target = target;

    View view;
    target.mDestinationTitle = Utils.findRequiredViewAsType(source, R.id.destination_title, "field 'mDestinationTitle'", TextView.class);
    target.mDestinationAddress = Utils.findRequiredViewAsType(source, R.id.destination_address, "field 'mDestinationAddress'", TextView.class);
    target.mPlaceName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'mPlaceName'", EditText.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveButtonClicked'");
    viewSaveButton = view;
    // Debouncing ignores a second tap until the first has been handled, so a double tap cannot
    // trigger the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingAddFavoritePlacesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mDestinationTitle = null;
    target.mDestinationAddress = null;
    target.mPlaceName = null;
    target.mHeader = null;

    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
