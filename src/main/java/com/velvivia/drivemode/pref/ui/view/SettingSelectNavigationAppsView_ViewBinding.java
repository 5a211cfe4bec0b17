/*
 * Binds SettingSelectNavigationAppsView's header and list fields to views found under the source
 * view. It routes the list's item clicks to the view's onItemClick, dropping the row view and id.
 * unbind reverses this only once: it clears both fields and the listener, and a second call
 * throws.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class SettingSelectNavigationAppsView_ViewBinding implements Unbinder {
  private SettingSelectNavigationAppsView target;

  private View listView;

  public SettingSelectNavigationAppsView_ViewBinding(SettingSelectNavigationAppsView target,
                                                     View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    // The list is also kept in this field so unbind can remove its listener after the target's own
    // field has been nulled.
    listView = Utils.findRequiredView(source, R.id.navigation_app_list, "field 'mNavigationListView' and method 'onItemClick'");
    target.mNavigationListView = Utils.castView(listView, R.id.navigation_app_list, "field 'mNavigationListView'", ListView.class);
    ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onItemClick(parent, position);
      }
    });
  }

  @Override
  public void unbind() {
    SettingSelectNavigationAppsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mNavigationListView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
