/*
 * Describes AnimatedStartUpScreen.Module to Dagger 1 at run time: it lists AnimatedStartUpView for
 * members injection, adds no static injections or included modules, and is flagged neither
 * overriding, complete nor library.
 */
package com.velvivia.drivemode.home.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods.
 */
public final class AnimatedStartUpScreen$Module$$ModuleAdapter extends ModuleAdapter<AnimatedStartUpScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.AnimatedStartUpView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AnimatedStartUpScreen$Module$$ModuleAdapter() {
    super(AnimatedStartUpScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }
}
