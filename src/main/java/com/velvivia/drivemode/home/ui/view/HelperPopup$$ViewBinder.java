/*
 * Wires three views of the inflated helper dialog layout into a HelperPopup's package-private
 * fields, and routes list item clicks to its onDestinationSelected. bind must run before the popup
 * reads those fields, and unbind clears them again.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

public class HelperPopup$$ViewBinder<T extends HelperPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted description if the id is missing,
    // so the layout must contain all three ids.
    view = (View) finder.findRequiredView(source, R.id.dialog_helper_home_address, "field 'mDialogHelperHomeAddress'");
    target.homeAddressView = (ViewGroup) finder.castView(
        view, 
        R.id.dialog_helper_home_address, "field 'mDialogHelperHomeAddress'");
    // The description names both the field and the method because this one view is stored in the
    // field and also gets the item click listener below.
    view = (View) finder.findRequiredView(source, R.id.destinations, "field 'mDestinationList' and method 'onDestinationSelected'");
    target.destinationList = (ListView) finder.castView(
        view, 
        R.id.destinations, "field 'mDestinationList'");
    ((AdapterView<?>) view).setOnItemClickListener(new DestinationClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.dialog_helper_close, "field 'mDialogHelperClose'");
    target.closeButton = (ViewGroup) finder.castView(
        view, 
        R.id.dialog_helper_close, "field 'mDialogHelperClose'");
  }

  /**
   * After this, the null checks in HelperPopup's setDestinations and showHomeAddress skip their
   * view work.
   */
  @Override public void unbind(T target) {
    target.homeAddressView = null;
    target.destinationList = null;
    target.closeButton = null;
  }

  /**
   * Holds the popup so that each item click can be forwarded to it.
   */
  static class DestinationClickListener implements AdapterView.OnItemClickListener {
    final HelperPopup$$ViewBinder viewBinder;

    final HelperPopup target;

    DestinationClickListener(HelperPopup$$ViewBinder viewBinder, HelperPopup target) {
      this.viewBinder = viewBinder;
      this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // Only the position is passed on; the clicked view and the row id are dropped.
      target.onDestinationSelected(position);
    }
  }
}
