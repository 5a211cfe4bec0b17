/*
 * Connects a PaymentView's header, empty view and list fields to the views with matching ids in
 * source, throwing if any is missing. unbind clears those fields; a second call throws
 * IllegalStateException because target is already null.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class PaymentView_ViewBinding implements Unbinder {
  private PaymentView target;

  public PaymentView_ViewBinding(PaymentView target, View source) {
    this.target = target;

    target.mNavigationHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mNavigationHeaderView'", NavigationHeaderView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.empty_view, "field 'mLoadingView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.payment_item_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PaymentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes it the already-cleared marker.
    this.target = null;

    target.mNavigationHeaderView = null;
    target.mLoadingView = null;
    target.mListView = null;
  }
}
