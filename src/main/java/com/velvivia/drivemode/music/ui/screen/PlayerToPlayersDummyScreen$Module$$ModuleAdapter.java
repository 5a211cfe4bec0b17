/*
 * Describes PlayerToPlayersDummyScreen.Module to Dagger's runtime linker. It lists three keys
 * whose members the module may inject. It has no static injections and no included modules, and
 * its flags mark it as not overriding, not complete and not a library.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the injections declared by {@link PlayerToPlayersDummyScreen.Module}.
 */
public final class PlayerToPlayersDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayerToPlayersDummyScreen.Module> {
  /**
   * Each key has the members/ prefix, so it asks Dagger to inject fields into an instance that
   * already exists rather than to construct one.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.PlayerToPlayersDummyView", "members/com.velvivia.drivemode.music.ui.view.PlayerBallView", "members/com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PlayerToPlayersDummyScreen$Module$$ModuleAdapter() {
    super(PlayerToPlayersDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }
}
