/*
 * Lists for Dagger 1 what ShopScreen.Module declares: the members keys of the shop view and its
 * two page views, with no static injections and no included modules.
 */
package com.velvivia.drivemode.dashboard.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link ShopScreen.Module}.
 */
public final class ShopScreen$Module$$ModuleAdapter extends ModuleAdapter<ShopScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.dashboard.view.ShopView", "members/com.velvivia.drivemode.dashboard.view.WallpaperShopView", "members/com.velvivia.drivemode.dashboard.view.WidgetShopView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ShopScreen$Module$$ModuleAdapter() {
    // complete false lets the views' dependencies be resolved from an enclosing graph.
    super(ShopScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
