/*
 * Describes SettingHomeScreen.Module to Dagger's ModuleAdapter, listing SettingHomeView as its
 * only injection target with no static injections or included modules.
 */
package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingHomeScreen.Module}.
 */
public final class SettingHomeScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingHomeScreen.Module> {
  /**
   * The "members/" prefix marks a key for injecting fields into an existing SettingHomeView rather
   * than constructing one, matching the injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingHomeView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public SettingHomeScreen$Module$$ModuleAdapter() {
    super(SettingHomeScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
