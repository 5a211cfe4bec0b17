/*
 * Supplies PlayersToPlayerAnimationDummyScreen.TransitionFactory to Dagger through its @Inject
 * constructor. attach looks up the PlayersToPlayerAnimationDummyTransition binding, and get uses
 * it to obtain a transition and builds a factory around it. getDependencies reports that binding
 * so the graph can validate it before use.
 */
package com.velvivia.drivemode.music.ui.screen;

import com.velvivia.drivemode.music.ui.transition.PlayersToPlayerAnimationDummyTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates the factory through its {@code @Inject} constructor.
 */
public final class PlayersToPlayerAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<PlayersToPlayerAnimationDummyScreen.TransitionFactory> {
  private Binding<PlayersToPlayerAnimationDummyTransition> transition;

  public PlayersToPlayerAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
    // The false flag means the binding is not a singleton, so repeated calls to get return
    // distinct factories.
    super("com.velvivia.drivemode.music.ui.screen.PlayersToPlayerAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.screen.PlayersToPlayerAnimationDummyScreen$TransitionFactory", false, PlayersToPlayerAnimationDummyScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // A missing binding for this key surfaces when linking, not when get is later called.
    transition = (Binding<PlayersToPlayerAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.music.ui.transition.PlayersToPlayerAnimationDummyTransition", PlayersToPlayerAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public PlayersToPlayerAnimationDummyScreen.TransitionFactory get() {
    // Whether a new transition is returned each time depends on the
    // PlayersToPlayerAnimationDummyTransition binding.
    return new PlayersToPlayerAnimationDummyScreen.TransitionFactory(transition.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The transition is a constructor argument, so it belongs in getBindings.
    getBindings.add(transition);
  }

}
