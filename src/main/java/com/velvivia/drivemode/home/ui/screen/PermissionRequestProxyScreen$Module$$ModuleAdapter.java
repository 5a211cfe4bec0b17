package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Registers PermissionRequestProxyView for injection. The flags passed to super must stay in line
 * with the module annotation.
 */
public final class PermissionRequestProxyScreen$Module$$ModuleAdapter extends ModuleAdapter<PermissionRequestProxyScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.PermissionRequestProxyView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PermissionRequestProxyScreen$Module$$ModuleAdapter() {
    super(PermissionRequestProxyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

}
