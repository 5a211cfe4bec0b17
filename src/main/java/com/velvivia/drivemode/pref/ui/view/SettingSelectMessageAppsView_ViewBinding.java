/*
 * Binds the message-apps view's header and list fields by view id and routes the list's item
 * clicks to the view's onItemClick. unbind undoes both and may run only once.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class SettingSelectMessageAppsView_ViewBinding implements Unbinder {
  private SettingSelectMessageAppsView target;

  private View viewMessageAppList;

  public SettingSelectMessageAppsView_ViewBinding(final SettingSelectMessageAppsView target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws, and the quoted text names the field in the
    // error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    view = Utils.findRequiredView(source, R.id.message_app_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.message_app_list, "field 'mListView'", ListView.class);
    viewMessageAppList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only parent and position are forwarded; the row view and the id are dropped.
        target.onItemClick(parent, position);
      }
    });
  }

  @Override
  public void unbind() {
    SettingSelectMessageAppsView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mListView = null;

    ((AdapterView<?>) viewMessageAppList).setOnItemClickListener(null);
    viewMessageAppList = null;
  }
}
