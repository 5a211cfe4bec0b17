package com.velvivia.drivemode.home;

import com.velvivia.drivemode.DriveModeActivityModule;

import dagger.internal.ModuleAdapter;

/**
 * Runtime adapter for MainActivityModule. Its arrays and flags must mirror the module annotation,
 * so any change there needs the matching change here.
 */
public final class MainActivityModule$$ModuleAdapter extends ModuleAdapter<MainActivityModule> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.MainActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Loading this adapter also loads DriveModeActivityModule into the same graph, with its bindings
   * and its injection targets.
   */
  private static final Class<?>[] INCLUDES = { DriveModeActivityModule.class };

  public MainActivityModule$$ModuleAdapter() {
    // Positional flags: overrides false, complete false, library true, which must agree with the
    // module annotation.
    super(com.velvivia.drivemode.home.MainActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public MainActivityModule newModule() {
    return new MainActivityModule();
  }
}
