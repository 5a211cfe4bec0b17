/*
 * Runtime description of CustomizationScreen's module for Dagger: it lists the three views it
 * injects by member key, with no static injections and no includes.
 */
package com.velvivia.drivemode.dashboard.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link CustomizationScreen.Module}.
 */
public final class CustomizationScreen$Module$$ModuleAdapter extends ModuleAdapter<CustomizationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.dashboard.view.CustomizationView", "members/com.velvivia.drivemode.dashboard.view.WallpaperCustomizationView", "members/com.velvivia.drivemode.dashboard.view.WidgetCustomizationView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CustomizationScreen$Module$$ModuleAdapter() {
    // The flags follow the annotation: false for overrides, then false for complete and false for
    // library.
    super(CustomizationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
