/*
 * Supplies PlayerToPlayersDummyScreen.TransitionFactory to Dagger by constructor injection. attach
 * must run before get, because get reads the PlayerToPlayersTransition binding that attach
 * resolves and passes the resulting instance straight to the factory's constructor.
 */
package com.velvivia.drivemode.music.ui.screen;

import com.velvivia.drivemode.music.ui.transition.PlayerToPlayersTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates the factory through its {@code @Inject} constructor.
 */
public final class PlayerToPlayersDummyScreen$TransitionFactory$$InjectAdapter extends Binding<PlayerToPlayersDummyScreen.TransitionFactory> {
  private Binding<PlayerToPlayersTransition> transition;

  public PlayerToPlayersDummyScreen$TransitionFactory$$InjectAdapter() {
    // The false flag means this is not a singleton binding, so each call to get builds a new
    // factory.
    super("com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.screen.PlayerToPlayersDummyScreen$TransitionFactory", false, PlayerToPlayersDummyScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    transition = (Binding<PlayerToPlayersTransition>) linker.requestBinding("com.velvivia.drivemode.music.ui.transition.PlayerToPlayersTransition", PlayerToPlayersDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public PlayerToPlayersDummyScreen.TransitionFactory get() {
    // The transition is fetched from its own binding on every call, so whether two factories share
    // one transition depends on how PlayerToPlayersTransition is bound.
    return new PlayerToPlayersDummyScreen.TransitionFactory(transition.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The transition is a constructor argument, so it goes in getBindings and not in
    // injectMembersBindings.
    getBindings.add(transition);
  }

}
