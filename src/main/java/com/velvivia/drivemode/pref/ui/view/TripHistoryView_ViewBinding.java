/*
 * Links a TripHistoryView's progress bar, header, trip list and empty-list text to the views with
 * matching ids inside a given root, and clears those links again on unbind.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class TripHistoryView_ViewBinding implements Unbinder {
  private TripHistoryView target;

  public TripHistoryView_ViewBinding(TripHistoryView target, View view) {
    this.target = target;

    // Unlike the three lines below, this lookup passes no class to check the found view against.
    target.mCenterProgressBar = Utils.findRequiredView(view, R.id.center_progress_bar, "field 'mCenterProgressBar'");
    target.mHeader = Utils.findRequiredViewAsType(view, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mTripHistoryListView = Utils.findRequiredViewAsType(view, R.id.trip_history_list, "field 'mTripHistoryListView'", ListView.class);
    target.mNoItemText = Utils.findRequiredViewAsType(view, R.id.no_item_text, "field 'mNoItemText'", TextView.class);
  }

  @Override
  public void unbind() {
    TripHistoryView target = this.target;
    // A second unbind fails here, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterProgressBar = null;
    target.mHeader = null;
    target.mTripHistoryListView = null;
    target.mNoItemText = null;
  }
}
