/*
 * Butter Knife binding for LabsSettingsView. It looks up the header, list and empty-text views by
 * id inside the source view and stores them in the target's fields; unbind clears those fields and
 * releases the target.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;

public class LabsSettingsView_ViewBinding<T extends LabsSettingsView> implements Unbinder {
  protected T target;

  public LabsSettingsView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in the error.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.labs_setting_list_view, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.labs_empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mListView = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
