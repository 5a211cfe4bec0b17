package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Registers SetHomeAddressView for injection. The flags passed to super must stay in line with the
 * module annotation.
 */
public final class SetHomeAddressScreen$Module$$ModuleAdapter extends ModuleAdapter<SetHomeAddressScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.SetHomeAddressView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SetHomeAddressScreen$Module$$ModuleAdapter() {
    super(SetHomeAddressScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

}
