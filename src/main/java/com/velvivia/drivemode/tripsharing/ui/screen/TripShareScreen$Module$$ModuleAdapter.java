/*
 * Describes TripShareScreen.Module to Dagger: it injects TripShareView's members, has no static
 * injections and includes no other module.
 */
package com.velvivia.drivemode.tripsharing.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link TripShareScreen.Module}.
 */
public final class TripShareScreen$Module$$ModuleAdapter extends ModuleAdapter<TripShareScreen.Module> {
  /**
   * Members key of TripShareView, the same type named in the module's injects entry.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.tripsharing.ui.view.TripShareView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TripShareScreen$Module$$ModuleAdapter() {
    super(TripShareScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
