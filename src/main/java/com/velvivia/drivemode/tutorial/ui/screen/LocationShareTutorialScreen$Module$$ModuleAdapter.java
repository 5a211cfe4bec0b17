/*
 * Describes LocationShareTutorialScreen.Module to Dagger's runtime: it lists the view and the
 * transition factory as the two types whose members it may inject, and it has no static injections
 * or included modules.
 */
package com.velvivia.drivemode.tutorial.ui.screen;

import dagger.internal.ModuleAdapter;

public final class LocationShareTutorialScreen$Module$$ModuleAdapter extends ModuleAdapter<LocationShareTutorialScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.tutorial.ui.view.LocationShareTutorialView", "members/com.velvivia.drivemode.tutorial.ui.screen.LocationShareTutorialScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public LocationShareTutorialScreen$Module$$ModuleAdapter() {
    // The boolean flags mean the module does not override, is not complete and is not a library,
    // matching complete = false on the annotated Module.
    super(LocationShareTutorialScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

}
