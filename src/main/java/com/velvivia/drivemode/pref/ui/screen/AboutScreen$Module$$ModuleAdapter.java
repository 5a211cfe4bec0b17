package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link AboutScreen.Module}.
 */
public final class AboutScreen$Module$$ModuleAdapter extends ModuleAdapter<AboutScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.AboutView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects AboutView, no includes, no static injections, not
   * complete.
   */
  public AboutScreen$Module$$ModuleAdapter() {
    super(AboutScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
