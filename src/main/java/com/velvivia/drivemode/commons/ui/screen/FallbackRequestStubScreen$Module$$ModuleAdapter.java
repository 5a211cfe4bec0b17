package com.velvivia.drivemode.commons.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Registers FallbackRequestStubView for injection. The flags passed to super must stay in line
 * with the module annotation.
 */
public final class FallbackRequestStubScreen$Module$$ModuleAdapter extends ModuleAdapter<FallbackRequestStubScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.commons.ui.view.FallbackRequestStubView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public FallbackRequestStubScreen$Module$$ModuleAdapter() {
    super(FallbackRequestStubScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

}
