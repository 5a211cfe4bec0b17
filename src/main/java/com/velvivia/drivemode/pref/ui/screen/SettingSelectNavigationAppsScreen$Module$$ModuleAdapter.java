package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingSelectNavigationAppsScreen.Module}.
 */
public final class SettingSelectNavigationAppsScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSelectNavigationAppsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSelectNavigationAppsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingSelectNavigationAppsView, no includes, no static injections, not
   * complete.
   */
  public SettingSelectNavigationAppsScreen$Module$$ModuleAdapter() {
    super(SettingSelectNavigationAppsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
