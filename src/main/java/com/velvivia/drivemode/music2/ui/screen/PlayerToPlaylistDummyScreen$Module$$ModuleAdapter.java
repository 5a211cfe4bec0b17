/*
 * Tells Dagger's runtime linker which types PlayerToPlaylistDummyScreen.Module can inject, through
 * fixed key arrays and flags.
 */
package com.velvivia.drivemode.music2.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Describes the injectable types of the {@link dagger.Module}-annotated
 * {@link PlayerToPlaylistDummyScreen.Module}.
 */
public final class PlayerToPlaylistDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayerToPlaylistDummyScreen.Module> {

  /**
   * Members-injection keys for the dummy view, the ball view and this screen's transition factory.
   */
  private static final String[] INJECTS = { 
      "members/com.velvivia.drivemode.music2.ui.view.PlayerToPlaylistDummyView",
      "members/com.velvivia.drivemode.music2.ui.view.PlayerBallView",
      "members/com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen$TransitionFactory",
  };

  private static final Class<?>[] STATIC_INJECTIONS = { 
  };

  private static final Class<?>[] INCLUDES = { 
  };

  public PlayerToPlaylistDummyScreen$Module$$ModuleAdapter() {
    // complete = false lets bindings like PlayerToPlaylistTransition come from elsewhere in the
    // graph.
    super(PlayerToPlaylistDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false  /*overrides*/,
        INCLUDES,
        false  /*complete*/,
        false  /*library*/);
  }
}
