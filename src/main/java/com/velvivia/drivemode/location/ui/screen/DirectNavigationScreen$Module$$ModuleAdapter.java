/*
 * Describes DirectNavigationScreen.Module to Dagger at run time: DirectNavigationView and
 * NavigationGallery are member-injection targets, with no static injections and no included
 * modules.
 */
package com.velvivia.drivemode.location.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link Module}s.
 */
public final class DirectNavigationScreen$Module$$ModuleAdapter extends ModuleAdapter<DirectNavigationScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.location.ui.view.DirectNavigationView", "members/com.velvivia.drivemode.location.ui.view.NavigationGallery", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public DirectNavigationScreen$Module$$ModuleAdapter() {
    // The second-to-last false matches complete = false on the module annotation.
    super(DirectNavigationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
