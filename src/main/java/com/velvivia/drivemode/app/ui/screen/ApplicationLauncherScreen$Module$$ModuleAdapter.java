package com.velvivia.drivemode.app.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of the injectable types contributed by {@link ApplicationLauncherScreen.Module},
 * which provides nothing of its own.
 */
public final class ApplicationLauncherScreen$Module$$ModuleAdapter extends ModuleAdapter<ApplicationLauncherScreen.Module> {
  /**
   * Keys of the types this module may inject. They match the injects list on
   * ApplicationLauncherScreen.Module.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.app.ui.view.ApplicationLauncherView", "members/com.velvivia.drivemode.app.ui.view.ApplicationGallery", "members/com.velvivia.drivemode.app.ui.screen.ApplicationLauncherScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ApplicationLauncherScreen$Module$$ModuleAdapter() {
    super(ApplicationLauncherScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ApplicationLauncherScreen.Module module) {
  }
}
