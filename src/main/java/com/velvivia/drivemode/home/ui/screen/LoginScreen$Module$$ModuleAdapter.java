/*
 * Describes LoginScreen.Module to the Dagger 1 runtime. It lists LoginView's members as its one
 * injection target and declares no static injections or included modules. Its flags mark the
 * module as not overriding, not complete and not a library.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link LoginScreen.Module}.
 */
public final class LoginScreen$Module$$ModuleAdapter extends ModuleAdapter<com.velvivia.drivemode.home.ui.screen.LoginScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.LoginView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public LoginScreen$Module$$ModuleAdapter() {
    super(com.velvivia.drivemode.home.ui.screen.LoginScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }
}
