package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingSearchPlacesScreen.Module}.
 */
public final class SettingSearchPlacesScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSearchPlacesScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSearchPlacesView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingSearchPlacesView, no includes, no static injections, not
   * complete.
   */
  public SettingSearchPlacesScreen$Module$$ModuleAdapter() {
    super(SettingSearchPlacesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
