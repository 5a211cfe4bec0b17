/*
 * Describes PlayerToPlaylistDummyScreen.Module to Dagger's runtime linker. It names three keys the
 * module may inject members into. It has no static injections and no includes, and its flags mark
 * it as not overriding, not complete and not a library.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the injections declared by {@link PlayerToPlaylistDummyScreen.Module}.
 */
public final class PlayerToPlaylistDummyScreen$Module$$ModuleAdapter extends ModuleAdapter<PlayerToPlaylistDummyScreen.Module> {
  /**
   * The members/ prefix requests field injection into existing instances, such as views created by
   * inflation, rather than construction.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.music.ui.view.PlayerToPlaylistDummyView", "members/com.velvivia.drivemode.music.ui.view.PlayerBallView", "members/com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen$TransitionFactory", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PlayerToPlaylistDummyScreen$Module$$ModuleAdapter() {
    super(PlayerToPlaylistDummyScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }
}
