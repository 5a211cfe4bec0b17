package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Registers RuntimePermissionRequestView for injection. The flags passed to super must stay in
 * line with the module annotation.
 */
public final class RuntimePermissionRequestScreen$Module$$ModuleAdapter extends ModuleAdapter<RuntimePermissionRequestScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.RuntimePermissionRequestView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public RuntimePermissionRequestScreen$Module$$ModuleAdapter() {
    super(RuntimePermissionRequestScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

}
