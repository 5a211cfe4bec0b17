/*
 * Describes the screen's Dagger module to the object graph: two members-injection keys, for the
 * voice search view and the transition factory, and no static injections or includes, matching the
 * module's annotation.
 */
package com.velvivia.drivemode.location.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@link ModuleAdapter} for {@link NavigationVoiceSearchScreen.Module}.  For internal use
 * only.
 */
public final class NavigationVoiceSearchScreen$Module$$ModuleAdapter
    extends ModuleAdapter<NavigationVoiceSearchScreen.Module> {
  private static final String[] INJECTS = {
      "members/com.velvivia.drivemode.location.ui.view.NavigationVoiceSearchView",
      "members/com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen$TransitionFactory",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public NavigationVoiceSearchScreen$Module$$ModuleAdapter() {
    // The flags say the module overrides nothing, is incomplete so its dependencies may come from
    // other modules, and is a library whose entries may go unused.
    super(NavigationVoiceSearchScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES,
        false, true);
  }
}
