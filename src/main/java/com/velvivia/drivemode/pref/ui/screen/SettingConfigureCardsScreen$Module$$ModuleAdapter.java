package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingConfigureCardsScreen.Module}.
 */
public final class SettingConfigureCardsScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingConfigureCardsScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingConfigureCardsView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingConfigureCardsView, no includes, no static injections, not
   * complete.
   */
  public SettingConfigureCardsScreen$Module$$ModuleAdapter() {
    super(SettingConfigureCardsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
