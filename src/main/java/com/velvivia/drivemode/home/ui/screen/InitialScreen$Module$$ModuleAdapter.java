/*
 * Registers InitialScreen.Module with Dagger's module graph. InitialView is its only
 * members-injection target, it has no static injections or includes, it is marked incomplete and
 * non-overriding, and newModule builds it with the no-arg constructor.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

public final class InitialScreen$Module$$ModuleAdapter extends ModuleAdapter<InitialScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.InitialView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public InitialScreen$Module$$ModuleAdapter() {
    super(InitialScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public InitialScreen.Module newModule() {
    return new InitialScreen.Module();
  }
}
