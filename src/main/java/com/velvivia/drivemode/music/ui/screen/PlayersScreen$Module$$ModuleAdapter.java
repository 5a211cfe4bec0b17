package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of the injectable types contributed by {@link PlayersScreen.Module}, which provides
 * nothing of its own.
 */
public final class PlayersScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayersScreen.Module> {
  /**
   * Keys of the types this module may inject. They match the injects list on PlayersScreen.Module.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.PlayersView", "members/com.velvivia.drivemode.music.ui.view.PlayersGallery", "members/com.velvivia.drivemode.music.ui.screen.PlayersScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public PlayersScreen$Module$$ModuleAdapter() {
    super(PlayersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, PlayersScreen.Module module) {
  }
}
