package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

public final class DrivingProfileScreen$Module$$ModuleAdapter extends ModuleAdapter<DrivingProfileScreen.Module> {
  /**
   * Only DrivingProfileView's members are injected, with no static injections and no included modules.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.DrivingProfileView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DrivingProfileScreen$Module$$ModuleAdapter() {
    // Flags: not an override, incomplete, and not a library, matching complete = false on the
    // module.
    super(DrivingProfileScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
