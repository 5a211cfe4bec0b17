package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingSetFavoritePlacesScreen.Module}.
 */
public final class SettingSetFavoritePlacesScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingSetFavoritePlacesScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingSetFavoritePlacesView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingSetFavoritePlacesView, no includes, no static injections, not
   * complete.
   */
  public SettingSetFavoritePlacesScreen$Module$$ModuleAdapter() {
    super(SettingSetFavoritePlacesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
