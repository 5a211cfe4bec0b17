package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link ControllerSettingsScreen.Module}.
 */
public final class ControllerSettingsScreen$Module$$ModuleAdapter extends ModuleAdapter<ControllerSettingsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.ControllerSettingsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects ControllerSettingsView, no includes, no static injections, not
   * complete.
   */
  public ControllerSettingsScreen$Module$$ModuleAdapter() {
    super(ControllerSettingsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
