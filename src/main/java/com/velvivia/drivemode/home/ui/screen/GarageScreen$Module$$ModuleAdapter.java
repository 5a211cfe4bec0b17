/*
 * Registers GarageScreen.Module with Dagger 1 as a module that can inject GarageView members and
 * has no static injections or includes. The false flags make it non-overriding, incomplete and not
 * a library module.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

public final class GarageScreen$Module$$ModuleAdapter extends ModuleAdapter<GarageScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.GarageView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public GarageScreen$Module$$ModuleAdapter() {
    super(GarageScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
