/*
 * Binds DestinationPickerView's list and header fields and forwards list item clicks to its
 * onItemClick, then undoes all of it in unbind. The constructor throws through Butter Knife's
 * required-view lookup if either id is missing from source.
 */
package com.velvivia.drivemode.home.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

/**
 * A {@code butterknife.Unbinder} implementation that binds the fields annotated with {@link butterknife.BindView}
 * and the item click listener, and clears them again on unbind.
 */
public class DestinationPickerView_ViewBinding implements Unbinder {

  private DestinationPickerView target;

  /**
   * Kept so unbind can remove the item click listener from the same view.
   */
  private View destinationListView;

  public DestinationPickerView_ViewBinding(DestinationPickerView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.destination_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.destination_list, "field 'mListView'", ListView.class);
    destinationListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the parent and position are forwarded; the clicked row view and its id are dropped.
        target.onItemClick(parent, position);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
  }

  @Override
  public void unbind() {
    DestinationPickerView target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mHeader = null;

    ((AdapterView<?>) destinationListView).setOnItemClickListener(null);
    destinationListView = null;
  }
}
