/*
 * Binds SettingSelectApplicationView's header, progress bar, search form, application list and
 * container to its fields. It forwards list item clicks to the view's onItemClick with the list
 * and the position. Each lookup fails when a child id is missing or has the wrong type. unbind may
 * run only once: it nulls the fields and the list's click listener, and a second call throws
 * IllegalStateException.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.commons.ui.widget.ProgressView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceEditText;

public class SettingSelectApplicationView_ViewBinding implements Unbinder {
  private SettingSelectApplicationView target;

  /**
   * The list is held here so its click listener can still be removed after unbind nulls the
   * target's fields.
   */
  private View applicationListView;

  public SettingSelectApplicationView_ViewBinding(final SettingSelectApplicationView target,
      View source) {
    this.target = target;

    View view;
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressView.class);
    target.mApplicationForm = Utils.findRequiredViewAsType(source, R.id.application_form, "field 'mApplicationForm'", TypefaceEditText.class);
    view = Utils.findRequiredView(source, R.id.application_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.application_list, "field 'mListView'", ListView.class);
    applicationListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The AdapterView itself is passed so the target can read the clicked item from its
        // adapter.
        target.onItemClick(p0, p2);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingSelectApplicationView target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mHeader = null;
    target.mProgressBar = null;
    target.mApplicationForm = null;
    target.mListView = null;
    target.mContainer = null;

    ((AdapterView<?>) applicationListView).setOnItemClickListener(null);
    applicationListView = null;
  }
}
