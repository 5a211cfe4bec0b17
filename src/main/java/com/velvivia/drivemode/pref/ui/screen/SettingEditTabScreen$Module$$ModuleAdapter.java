package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingEditTabScreen.Module}.
 */
public final class SettingEditTabScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingEditTabScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingEditTabView", "members/com.velvivia.drivemode.pref.ui.view.TabSizeGallery" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingEditTabView, TabSizeGallery, no includes, no static injections, not
   * complete.
   */
  public SettingEditTabScreen$Module$$ModuleAdapter() {
    super(SettingEditTabScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
