/*
 * Tells Dagger's runtime linker which types PlayerLaunchingAnimationDummyScreen.Module can inject.
 * It passes fixed key arrays and flags to the ModuleAdapter base constructor.
 */
package com.velvivia.drivemode.music2.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * Describes the injectable types of the {@link dagger.Module}-annotated
 * {@link PlayerLaunchingAnimationDummyScreen.Module}.
 */
public final class PlayerLaunchingAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayerLaunchingAnimationDummyScreen.Module> {

  /**
   * The members/ prefix makes each key a field-injection request for the dummy view, the ball view
   * and the transition factory.
   */
  private static final String[] INJECTS = { 
      "members/com.velvivia.drivemode.music2.ui.view.PlayerLaunchingAnimationDummyView",
      "members/com.velvivia.drivemode.music2.ui.view.PlayerBallView",
      "members/com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen$TransitionFactory",
  };

  private static final Class<?>[] STATIC_INJECTIONS = { 
  };

  private static final Class<?>[] INCLUDES = { 
  };

  public PlayerLaunchingAnimationDummyScreen$Module$$ModuleAdapter() {
    // With complete = false, this module may leave bindings such as Activity or
    // PlayerLaunchingTransition to the rest of the graph.
    super(PlayerLaunchingAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS,
        false  /*overrides*/,
        INCLUDES,
        false  /*complete*/,
        false  /*library*/);
  }
}
