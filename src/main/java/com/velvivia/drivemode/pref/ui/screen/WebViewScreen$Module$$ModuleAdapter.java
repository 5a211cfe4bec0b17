package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link WebViewScreen.Module}.
 */
public final class WebViewScreen$Module$$ModuleAdapter extends ModuleAdapter<WebViewScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.WebViewScreenView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects WebViewScreenView, no includes, no static injections, not
   * complete.
   */
  public WebViewScreen$Module$$ModuleAdapter() {
    super(WebViewScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
