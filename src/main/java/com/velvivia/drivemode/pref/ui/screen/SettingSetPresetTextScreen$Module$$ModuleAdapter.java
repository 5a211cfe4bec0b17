package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingSetPresetTextScreen.Module}.
 */
public final class SettingSetPresetTextScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSetPresetTextScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSetPresetTextView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingSetPresetTextView, no includes, no static injections, not
   * complete.
   */
  public SettingSetPresetTextScreen$Module$$ModuleAdapter() {
    super(SettingSetPresetTextScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
