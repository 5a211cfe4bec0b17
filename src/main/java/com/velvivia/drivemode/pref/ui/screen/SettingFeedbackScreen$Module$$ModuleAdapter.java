package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link SettingFeedbackScreen.Module}.
 */
public final class SettingFeedbackScreen$Module$$ModuleAdapter extends ModuleAdapter<SettingFeedbackScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.SettingFeedbackView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects SettingFeedbackView, no includes, no static injections, not
   * complete.
   */
  public SettingFeedbackScreen$Module$$ModuleAdapter() {
    super(SettingFeedbackScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
