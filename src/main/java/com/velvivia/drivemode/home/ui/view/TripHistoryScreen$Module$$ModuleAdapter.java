/*
 * Describes TripHistoryScreen.Module to the Dagger runtime, with TripHistoryView as its only
 * member-injection target, no static injections and no includes. The last flags are not
 * overriding, not complete and not a library.
 */
package com.velvivia.drivemode.home.ui.view;

import dagger.internal.ModuleAdapter;

/**
 * A {@code dagger.internal.ModuleAdapter} implementation for module
 * {@link TripHistoryScreen.Module}.
 */
public final class TripHistoryScreen$Module$$ModuleAdapter extends ModuleAdapter<TripHistoryScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.TripHistoryView", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public TripHistoryScreen$Module$$ModuleAdapter() {
    super(TripHistoryScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
