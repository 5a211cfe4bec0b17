package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingLabsScreen.Module}.
 */
public final class SettingLabsScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingLabsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.LabsSettingsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects LabsSettingsView, no includes, no static injections, not
   * complete.
   */
  public SettingLabsScreen$Module$$ModuleAdapter() {
    super(SettingLabsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
