package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingVoiceCommandScreen.Module}.
 */
public final class SettingVoiceCommandScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingVoiceCommandScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingVoiceCommandView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingVoiceCommandView, no includes, no static injections, not
   * complete.
   */
  public SettingVoiceCommandScreen$Module$$ModuleAdapter() {
    super(SettingVoiceCommandScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
