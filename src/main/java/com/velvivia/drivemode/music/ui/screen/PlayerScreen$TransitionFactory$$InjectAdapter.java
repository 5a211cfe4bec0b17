/*
 * Creates PlayerScreen.TransitionFactory for Dagger. attach resolves the two transition bindings,
 * and get() passes them to the constructor. The binding is not a singleton, and the class declares
 * no members to inject. Each get() therefore builds a new factory with its own transition map, and
 * no injectMembers call follows construction.
 */
package com.velvivia.drivemode.music.ui.screen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link PlayerScreen.TransitionFactory}.
 */
public final class PlayerScreen$TransitionFactory$$InjectAdapter extends Binding<PlayerScreen.TransitionFactory> {
  private Binding<com.velvivia.drivemode.music.ui.transition.GlobalMenuToPlayerTransition> globalMenuToPlayerTransition;
  private Binding<com.dravero.presenters.ui.transition.NoAnimationTransition> noAnimationTransition;

  public PlayerScreen$TransitionFactory$$InjectAdapter() {
    // The third argument false marks the binding as not singleton.
    super("com.velvivia.drivemode.music.ui.screen.PlayerScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.screen.PlayerScreen$TransitionFactory", false, PlayerScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    globalMenuToPlayerTransition = (Binding<com.velvivia.drivemode.music.ui.transition.GlobalMenuToPlayerTransition>) linker.requestBinding("com.velvivia.drivemode.music.ui.transition.GlobalMenuToPlayerTransition", PlayerScreen.TransitionFactory.class, getClass().getClassLoader());
    noAnimationTransition = (Binding<com.dravero.presenters.ui.transition.NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", PlayerScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(globalMenuToPlayerTransition);
    getBindings.add(noAnimationTransition);
  }

  @Override
  public PlayerScreen.TransitionFactory get() {
    // The arguments follow the constructor order: the global-menu transition first, then the
    // no-animation transition.
    PlayerScreen.TransitionFactory result = new PlayerScreen.TransitionFactory(globalMenuToPlayerTransition.get(), noAnimationTransition.get());
    return result;
  }

}
