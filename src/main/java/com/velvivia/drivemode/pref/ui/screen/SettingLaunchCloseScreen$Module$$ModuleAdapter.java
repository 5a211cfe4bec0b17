package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingLaunchCloseScreen.Module}.
 */
public final class SettingLaunchCloseScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingLaunchCloseScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.LaunchCloseSettingsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects LaunchCloseSettingsView, no includes, no static injections, not
   * complete.
   */
  public SettingLaunchCloseScreen$Module$$ModuleAdapter() {
    super(SettingLaunchCloseScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
