/*
 * Binds the view's header, empty view and drag-sort list to their layout ids, and routes list item
 * clicks and the two add buttons to the view's handler methods. The constructor looks up each
 * required view and fails with the quoted description if an id is absent or has the wrong type.
 * Unbind reverses all of this exactly once, clearing the fields and the listeners.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.mobeta.android.dslv.DragSortListView;

public class SettingAddApplicationView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private SettingAddApplicationView target;

  private View viewApplicationList;

  private View viewAddApplicationButton;

  private View viewAddShortcutButton;

  public SettingAddApplicationView_ViewBinding(SettingAddApplicationView target, View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mApplicationEmptyView = Utils.findRequiredView(source, R.id.application_list_empty_view, "field 'mApplicationEmptyView'");
    // Looked up once and used both as the bound field and as the item-click source, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.application_list_view, "field 'mApplicationListView' and method 'applicationSelected'");
    target.mApplicationListView = Utils.castView(view, R.id.application_list_view, "field 'mApplicationListView'", DragSortListView.class);
    viewApplicationList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.applicationSelected(parent, position);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shortcut_button, "method 'onAddShortcutButtonClick'");
    viewAddShortcutButton = view;
    // The debouncing listener ignores further clicks until its re-enable step, posted to the main
    // thread, has run, so a quick double tap starts only one flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddShortcutButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_application_button, "method 'onAddApplicationButtonClick'");
    viewAddApplicationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddApplicationButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingAddApplicationView target = this.target;
    // A second call fails here instead of reaching the listener fields that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mApplicationEmptyView = null;
    target.mApplicationListView = null;

    ((AdapterView<?>) viewApplicationList).setOnItemClickListener(null);
    viewApplicationList = null;
    // Removing the listeners stops views that outlive the binding from calling back into a cleared
    // target.
    viewAddShortcutButton.setOnClickListener(null);
    viewAddShortcutButton = null;
    viewAddApplicationButton.setOnClickListener(null);
    viewAddApplicationButton = null;
  }
}
