package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingsDisplayScreen.Module}.
 */
public final class SettingsDisplayScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingsDisplayScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingsDisplayView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingsDisplayView, no includes, no static injections, not
   * complete.
   */
  public SettingsDisplayScreen$Module$$ModuleAdapter() {
    super(SettingsDisplayScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
