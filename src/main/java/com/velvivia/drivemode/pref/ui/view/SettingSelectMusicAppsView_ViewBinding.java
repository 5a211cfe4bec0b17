/*
 * Binds the music-apps view's eight view fields by id and wires the list's item clicks and three
 * buttons to the view's handlers. unbind nulls those fields on the view, clears every listener it
 * set and forgets the views it kept. It may run only once.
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

public class SettingSelectMusicAppsView_ViewBinding implements Unbinder {
  private SettingSelectMusicAppsView target;

  /**
   * Views whose listeners were set are kept so that unbind can clear them after the target's
   * fields are gone; the three buttons have no matching field on the view.
   */
  private View viewMusicAppList;
  private View viewAddApplicationButton;
  private View viewIHeartRadioInstall;
  private View viewPlayerFmInstall;

  public SettingSelectMusicAppsView_ViewBinding(final SettingSelectMusicAppsView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing, and the quoted text names the field or method in
    // that error.
    target.mPlayerFm = Utils.findRequiredView(source, R.id.playerfm, "field 'mPlayerFm'");
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mIHeartRadio = Utils.findRequiredView(source, R.id.iheartradio, "field 'mIHeartRadio'");
    target.mPartnerAppsContainer = Utils.findRequiredView(source, R.id.partner_apps_container, "field 'mPartnerAppsContainer'");
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", NavigationHeaderView.class);
    view = Utils.findRequiredView(source, R.id.music_app_list, "field 'mListView' and method 'onItemClick'");
    // The list must also be a DragSortListView, or the cast throws.
    target.mListView = Utils.castView(view, R.id.music_app_list, "field 'mListView'", DragSortListView.class);
    viewMusicAppList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only parent and position reach the view; the row view and the id are dropped.
        target.onItemClick(parent, position);
      }
    });
    target.mDividerBetweenSortableListAndFixedList = Utils.findRequiredView(source, R.id.divider_between_sortable_list_and_fixed_list, "field 'mDividerBetweenSortableListAndFixedList'");
    view = Utils.findRequiredView(source, R.id.iheartradio_install, "method 'onInstallIHeartRadio'");
    viewIHeartRadioInstall = view;
    // DebouncingOnClickListener ignores a click that follows another before its reset runs on the
    // main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstallIHeartRadio();
      }
    });
    view = Utils.findRequiredView(source, R.id.playerfm_install, "method 'onInstallPlayerFm'");
    viewPlayerFmInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstallPlayerFm();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_application_button, "method 'onAddClick'");
    viewAddApplicationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingSelectMusicAppsView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerFm = null;
    target.mDivider = null;
    target.mEmptyView = null;
    target.mIHeartRadio = null;
    target.mPartnerAppsContainer = null;
    target.mHeader = null;
    // Nulling the list makes the view's isListViewMissing return true, which stops later drops and
    // cursor swaps.
    target.mListView = null;
    target.mDividerBetweenSortableListAndFixedList = null;

    ((AdapterView<?>) viewMusicAppList).setOnItemClickListener(null);
    viewMusicAppList = null;
    // Listeners are cleared so these views no longer point at the target.
    viewIHeartRadioInstall.setOnClickListener(null);
    viewIHeartRadioInstall = null;
    viewPlayerFmInstall.setOnClickListener(null);
    viewPlayerFmInstall = null;
    viewAddApplicationButton.setOnClickListener(null);
    viewAddApplicationButton = null;
  }
}
