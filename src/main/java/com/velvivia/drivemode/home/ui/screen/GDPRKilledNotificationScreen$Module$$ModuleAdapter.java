/*
 * Registers GDPRKilledNotificationScreen.Module with the Dagger runtime graph. Its only injection
 * point is the members injection of GDPRKilledNotificationView, and it declares no static
 * injections and no included modules.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link GDPRKilledNotificationScreen.Module}.
 */
public final class GDPRKilledNotificationScreen$Module$$ModuleAdapter extends ModuleAdapter<GDPRKilledNotificationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.GDPRKilledNotificationView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GDPRKilledNotificationScreen$Module$$ModuleAdapter() {
    super(GDPRKilledNotificationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
