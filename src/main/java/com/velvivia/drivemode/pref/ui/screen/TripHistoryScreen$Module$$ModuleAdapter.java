/*
 * Registers TripHistoryScreen.Module with Dagger's runtime. It declares that the module may inject
 * the members of TripHistoryView, with no static injections and no included modules, and newModule
 * builds a fresh, stateless module instance.
 */
package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link TripHistoryScreen.Module}.
 */
public final class TripHistoryScreen$Module$$ModuleAdapter extends ModuleAdapter<TripHistoryScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.TripHistoryView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TripHistoryScreen$Module$$ModuleAdapter() {
    super(TripHistoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public TripHistoryScreen.Module newModule() {
    return new TripHistoryScreen.Module();
  }
}
