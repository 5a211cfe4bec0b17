/*
 * Looks up the header, container, contact list and name field by id and writes them into the view,
 * failing if any one is missing or has the wrong type. No listeners are set here, so unbind only
 * clears the fields, and calling it a second time throws.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceEditText;

public class SettingAddFavoriteContactView_ViewBinding implements Unbinder {
  private SettingAddFavoriteContactView target;

  public SettingAddFavoriteContactView_ViewBinding(SettingAddFavoriteContactView target,
      View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mMainContainer'", LinearLayout.class);
    target.mContactsListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mContactsListView'", ListView.class);
    target.mContactNameForm = Utils.findRequiredViewAsType(source, R.id.contact_name_form, "field 'mContactNameForm'", TypefaceEditText.class);
  }

  @Override
  public void unbind() {
    SettingAddFavoriteContactView target = this.target;
    // The target is nulled before the fields, so a repeated call is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mMainContainer = null;
    target.mContactsListView = null;
    target.mContactNameForm = null;
  }
}
