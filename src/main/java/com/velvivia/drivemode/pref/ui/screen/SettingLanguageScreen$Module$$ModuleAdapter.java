package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingLanguageScreen.Module}.
 */
public final class SettingLanguageScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingLanguageScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingLanguageView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingLanguageView, no includes, no static injections, not
   * complete.
   */
  public SettingLanguageScreen$Module$$ModuleAdapter() {
    super(SettingLanguageScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
