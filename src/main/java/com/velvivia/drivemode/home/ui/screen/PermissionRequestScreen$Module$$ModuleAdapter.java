/*
 * Tells Dagger's runtime graph that PermissionRequestScreen.Module can inject members of
 * PermissionRequestView. The module has no provider methods, includes no other modules and
 * overrides nothing, so the other modules in the graph must supply its dependencies.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link PermissionRequestScreen.Module}.
 */
public final class PermissionRequestScreen$Module$$ModuleAdapter extends ModuleAdapter<PermissionRequestScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view" + ".PermissionRequestView", };

  private static final Class<?>[] INCLUDES = {
  };

  private static final Class<?>[] OVERRIDES = {
  };

  public PermissionRequestScreen$Module$$ModuleAdapter() {
    super(PermissionRequestScreen.Module.class, INJECTS, INCLUDES, false, OVERRIDES, false, false);
  }
}
