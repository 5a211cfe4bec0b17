/*
 * ButterKnife binding for GlobalMenuGridView. The constructor looks up the six icon ImageViews in
 * the source view and assigns them to the target's fields. It also attaches debounced click
 * handlers to the six menu tiles, and each handler calls the matching onSelect method. unbind
 * reverses all of this exactly once.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class GlobalMenuGridView_ViewBinding implements Unbinder {
  private GlobalMenuGridView target;

  /**
   * The tile views are kept so that unbind can remove the click listeners it set on them.
   */
  private View menuMessageView;

  private View menuNavView;

  private View menuDashboardView;

  private View menuCallView;

  private View menuLauncherView;

  private View menuMusicView;

  public GlobalMenuGridView_ViewBinding(final GlobalMenuGridView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an ImageView, and
    // the description string names the field in that error.
    target.mCallIcon = Utils.findRequiredViewAsType(source, R.id.call_icon, "field 'mCallIcon'", ImageView.class);
    target.mMessageIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'mMessageIcon'", ImageView.class);
    target.mMusicIcon = Utils.findRequiredViewAsType(source, R.id.music_icon, "field 'mMusicIcon'", ImageView.class);
    target.mDashboardIcon = Utils.findRequiredViewAsType(source, R.id.dashboard_icon, "field 'mDashboardIcon'", ImageView.class);
    target.mNavIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'mNavIcon'", ImageView.class);
    target.mLauncherIcon = Utils.findRequiredViewAsType(source, R.id.launcher_icon, "field 'mLauncherIcon'", ImageView.class);
    // One local variable is reused for each tile; its value is copied into the matching field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.menu_message, "method 'onSelectMessage'");
    menuMessageView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so rapid double taps do not start two animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_nav, "method 'onSelectNavigation'");
    menuNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_dashboard, "method 'onSelectDashboard'");
    menuDashboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDashboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_call, "method 'onSelectCall'");
    menuCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_launcher, "method 'onSelectAppLauncher'");
    menuLauncherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAppLauncher();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_music, "method 'onSelectMusic'");
    menuMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectMusic();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalMenuGridView target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so the binding counts as released even while
    // the cleanup below is still running.
    this.target = null;

    target.mCallIcon = null;
    target.mMessageIcon = null;
    target.mMusicIcon = null;
    target.mDashboardIcon = null;
    target.mNavIcon = null;
    target.mLauncherIcon = null;

    // Removing each listener stops a detached tile from calling back into the grid view.
    menuMessageView.setOnClickListener(null);
    menuMessageView = null;
    menuNavView.setOnClickListener(null);
    menuNavView = null;
    menuDashboardView.setOnClickListener(null);
    menuDashboardView = null;
    menuCallView.setOnClickListener(null);
    menuCallView = null;
    menuLauncherView.setOnClickListener(null);
    menuLauncherView = null;
    menuMusicView.setOnClickListener(null);
    menuMusicView = null;
  }
}
