/*
 * Wires SettingSetPresetTextView's header, drag-sort list and empty view to their layout ids, and
 * routes list taps and add-button clicks to its handler methods; unbind undoes both.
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

public class SettingSetPresetTextView_ViewBinding implements Unbinder {
  private SettingSetPresetTextView target;

  private View presetListView;
  private View addButtonView;

  public SettingSetPresetTextView_ViewBinding(SettingSetPresetTextView target, View view) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(view,
        R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    // The list is looked up once, cast for the field, and kept in presetListView so that unbind
    // can remove its item-click listener.
    View listView = Utils.findRequiredView(view,
        R.id.preset_text_list, "field 'mListView' and method 'onPresetItemClick'");
    target.mListView = Utils.castView(listView,
        R.id.preset_text_list, "field 'mListView'", DragSortListView.class);
    presetListView = listView;
    ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the parent and the position are passed on; the clicked row view and the id are
        // dropped.
        target.onPresetItemClick(p0, p2);
      }
    });
    target.mEmpty = Utils.findRequiredView(view,
        R.id.empty_view, "field 'mEmpty'");
    view = Utils.findRequiredView(view,
        R.id.add_favorite_button, "method 'onAddClick'");
    addButtonView = view;
    // The debouncing listener merges rapid repeat clicks into a single onAddClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingSetPresetTextView target = this.target;
    // A second unbind throws. Clearing target first makes the first call the only one that
    // succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mListView = null;
    target.mEmpty = null;

    ((AdapterView<?>) presetListView).setOnItemClickListener(null);
    presetListView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
