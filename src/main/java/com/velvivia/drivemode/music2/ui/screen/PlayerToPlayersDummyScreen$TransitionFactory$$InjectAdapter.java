package com.velvivia.drivemode.music2.ui.screen;

import com.velvivia.drivemode.music2.ui.transition.PlayerToPlayersTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that creates TransitionFactory through its injected constructor.
 */
public final class PlayerToPlayersDummyScreen$TransitionFactory$$InjectAdapter extends Binding<PlayerToPlayersDummyScreen.TransitionFactory> {
  private Binding<PlayerToPlayersTransition> transition;

  public PlayerToPlayersDummyScreen$TransitionFactory$$InjectAdapter() {
    // false means not a singleton: each get() builds a new factory.
    super("com.velvivia.drivemode.music2.ui.screen.PlayerToPlayersDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.music2.ui.screen.PlayerToPlayersDummyScreen$TransitionFactory", false, PlayerToPlayersDummyScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get(), or transition is still null.
    transition = (Binding<PlayerToPlayersTransition>)linker.requestBinding("com.velvivia.drivemode.music2.ui.transition.PlayerToPlayersTransition", PlayerToPlayersDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Appends this Binding's direct dependencies to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The transition is a constructor dependency, so it goes into the first set.
    getBindings.add(transition);
  }

  /**
   * Creates a TransitionFactory with the linked transition.
   */
  @Override
  public PlayerToPlayersDummyScreen.TransitionFactory get() {
    // The transition is resolved through its own binding on each call.
    return new PlayerToPlayersDummyScreen.TransitionFactory(transition.get());
  }

}
