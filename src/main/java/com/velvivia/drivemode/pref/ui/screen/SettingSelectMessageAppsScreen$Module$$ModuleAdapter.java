package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingSelectMessageAppsScreen.Module}.
 */
public final class SettingSelectMessageAppsScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSelectMessageAppsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSelectMessageAppsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingSelectMessageAppsView, no includes, no static injections, not
   * complete.
   */
  public SettingSelectMessageAppsScreen$Module$$ModuleAdapter() {
    super(SettingSelectMessageAppsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
