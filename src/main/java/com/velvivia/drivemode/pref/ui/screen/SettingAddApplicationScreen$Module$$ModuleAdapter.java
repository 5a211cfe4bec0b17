package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingAddApplicationScreen.Module}.
 */
public final class SettingAddApplicationScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingAddApplicationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingAddApplicationView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingAddApplicationView, no includes, no static injections, not
   * complete.
   */
  public SettingAddApplicationScreen$Module$$ModuleAdapter() {
    super(SettingAddApplicationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
