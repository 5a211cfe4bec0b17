/*
 * Dagger binding that returns a new PlayerToPlaylistTransition from each get and has no
 * dependencies to attach or inject.
 */
package com.velvivia.drivemode.music2.ui.transition;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class PlayerToPlaylistTransition$$InjectAdapter extends Binding<PlayerToPlaylistTransition> implements Provider<PlayerToPlaylistTransition> {
  public PlayerToPlaylistTransition$$InjectAdapter() {
    // The singleton flag is false, so repeated get calls never share an instance.
    super("com.velvivia.drivemode.music2.ui.transition.PlayerToPlaylistTransition", "members/com.velvivia.drivemode.music2.ui.transition.PlayerToPlaylistTransition", false, PlayerToPlaylistTransition.class);
  }

  @Override
  public PlayerToPlaylistTransition get() {
    PlayerToPlaylistTransition result = new PlayerToPlaylistTransition();
    return result;
  }

}
