package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped row position unchanged to onDestinationSelected; the row id is ignored.
 */
class HelperPopup$$ViewBinder$1 implements AdapterView.OnItemClickListener {
  final HelperPopup$$ViewBinder viewBinder;

  final HelperPopup target;

  HelperPopup$$ViewBinder$1(HelperPopup$$ViewBinder viewBinder, HelperPopup target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    target.onDestinationSelected(position);
  }
}
