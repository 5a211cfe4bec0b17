package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingSetTtsScreen.Module}.
 */
public final class SettingSetTtsScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSetTtsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSetTtsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingSetTtsView, no includes, no static injections, not
   * complete.
   */
  public SettingSetTtsScreen$Module$$ModuleAdapter() {
    super(SettingSetTtsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
