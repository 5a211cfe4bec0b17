package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingSelectMusicAppsScreen.Module}.
 */
public final class SettingSelectMusicAppsScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSelectMusicAppsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSelectMusicAppsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingSelectMusicAppsView, no includes, no static injections, not
   * complete.
   */
  public SettingSelectMusicAppsScreen$Module$$ModuleAdapter() {
    super(SettingSelectMusicAppsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
