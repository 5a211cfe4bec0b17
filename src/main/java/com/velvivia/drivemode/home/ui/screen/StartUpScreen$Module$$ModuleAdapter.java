/*
 * Registers StartUpScreen.Module with Dagger's runtime graph, declaring that it injects
 * StartUpView members and is incomplete, with no includes, static injections or overrides.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

public final class StartUpScreen$Module$$ModuleAdapter extends ModuleAdapter<StartUpScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.StartUpView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
 };

  public StartUpScreen$Module$$ModuleAdapter() {
    super(StartUpScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
