/*
 * Binds SettingSetFavoriteContactsView's add button, drag-sort list, empty view and header to
 * views under the source view. It routes list item clicks to contactSelected, passing the list as
 * parent and the tapped position. Each lookup throws if its id is missing or the view has the
 * wrong type. unbind works only once: it nulls the four fields and removes the list listener, and
 * a second call throws.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.mobeta.android.dslv.DragSortListView;

public class SettingSetFavoriteContactsView_ViewBinding implements Unbinder {
  private SettingSetFavoriteContactsView target;

  private View listView;

  public SettingSetFavoriteContactsView_ViewBinding(SettingSetFavoriteContactsView target,
                                                    View source) {
    this.target = target;

    target.mAddFavoriteButton = Utils.findRequiredViewAsType(source, R.id.add_favorite_button, "field 'mAddFavoriteButton'", TextView.class);
    // Found as a plain View first, so the one reference serves as the field value, as the click
    // source and as the handle unbind uses later.
    listView = Utils.findRequiredView(source, R.id.favorite_contacts_list_view, "field 'mFavoriteContactListView' and method 'contactSelected'");
    target.mFavoriteContactListView = Utils.castView(listView, R.id.favorite_contacts_list_view, "field 'mFavoriteContactListView'", DragSortListView.class);
    ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.contactSelected(parent, position);
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.favorite_contacts_list_empty_view, "field 'mEmptyView'");
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
  }

  @Override
  public void unbind() {
    SettingSetFavoriteContactsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes any repeated unbind fail fast.
    this.target = null;

    target.mAddFavoriteButton = null;
    target.mFavoriteContactListView = null;
    target.mEmptyView = null;
    target.mHeader = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
