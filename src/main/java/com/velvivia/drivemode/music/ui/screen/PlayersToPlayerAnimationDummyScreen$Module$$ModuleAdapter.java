/*
 * Describes PlayersToPlayerAnimationDummyScreen.Module to Dagger's runtime linker. It lists three
 * keys to inject members into. It declares no static injections and no included modules, and its
 * flags mark it as not overriding, not complete and not a library, so unresolved dependencies are
 * allowed.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the injections declared by {@link PlayersToPlayerAnimationDummyScreen.Module}.
 */
public final class PlayersToPlayerAnimationDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayersToPlayerAnimationDummyScreen.Module> {
  /**
   * members/ keys ask for fields to be injected into instances created elsewhere, rather than for
   * Dagger to construct them.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.PlayersToPlayerAnimationDummyView", "members/com.velvivia.drivemode.music.ui.view.PlayerBallView", "members/com.velvivia.drivemode.music.ui.screen.PlayersToPlayerAnimationDummyScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PlayersToPlayerAnimationDummyScreen$Module$$ModuleAdapter() {
    super(PlayersToPlayerAnimationDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }
}
