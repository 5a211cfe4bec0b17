/*
 * Supplies PlayerToPlaylistDummyScreen.TransitionFactory to Dagger through its constructor. attach
 * resolves the PlayerToPlaylistTransition binding, and get then asks that binding for an instance
 * and passes it to the factory. Calling get before attach would find the field unset.
 */
package com.velvivia.drivemode.music.ui.screen;

import com.velvivia.drivemode.music.ui.transition.PlayerToPlaylistTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates the factory through its {@code @Inject} constructor.
 */
public final class PlayerToPlaylistDummyScreen$TransitionFactory$$InjectAdapter extends Binding<PlayerToPlaylistDummyScreen.TransitionFactory> {
  private Binding<PlayerToPlaylistTransition> transition;

  public PlayerToPlaylistDummyScreen$TransitionFactory$$InjectAdapter() {
    // The false flag means the binding is not a singleton, so every call to get creates a new
    // factory.
    super("com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.screen.PlayerToPlaylistDummyScreen$TransitionFactory", false, PlayerToPlaylistDummyScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    transition = (Binding<PlayerToPlaylistTransition>) linker.requestBinding("com.velvivia.drivemode.music.ui.transition.PlayerToPlaylistTransition", PlayerToPlaylistDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public PlayerToPlaylistDummyScreen.TransitionFactory get() {
    // Whether factories share one transition instance is decided by the PlayerToPlaylistTransition
    // binding, not here.
    return new PlayerToPlaylistDummyScreen.TransitionFactory(transition.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed in getBindings because it is a constructor argument, which Dagger must be able to
    // provide.
    getBindings.add(transition);
  }

}
