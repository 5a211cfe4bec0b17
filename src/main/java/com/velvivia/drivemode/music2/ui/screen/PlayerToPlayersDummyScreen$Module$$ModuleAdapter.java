/*
 * Registers PlayerToPlayersDummyScreen.Module with Dagger's runtime, listing the types it can
 * inject and no static injections or included modules.
 */
package com.velvivia.drivemode.music2.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and plugs them in Dagger as you need.
 */
public final class PlayerToPlayersDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayerToPlayersDummyScreen.Module> {
  /**
   * The "members/" keys ask for member injection of the three classes in the module's injects
   * list.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music2.ui.view.PlayerToPlayersDummyView", "members/com.velvivia.drivemode.music2.ui.view.PlayerBallView", "members/com.velvivia.drivemode.music2.ui.screen.PlayerToPlayersDummyScreen$TransitionFactory", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public PlayerToPlayersDummyScreen$Module$$ModuleAdapter() {
    // The boolean flags are overrides, complete and library, all false; complete matches complete
    // = false on the module.
    super(PlayerToPlayersDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
