/*
 * Builds PlayersScreen.TransitionFactory for Dagger's runtime graph. It links the single
 * NoAnimationTransition binding in attach, reports it in getDependencies and passes its instance
 * to the constructor in get. attach must run first.
 */
package com.velvivia.drivemode.music.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code PlayersScreen.TransitionFactory} that calls its injectable constructor.
 */
public final class PlayersScreen$TransitionFactory$$InjectAdapter extends Binding<PlayersScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> noAnimationTransition;

  public PlayersScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get call returns a new factory.
    super("com.velvivia.drivemode.music.ui.screen.PlayersScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.screen.PlayersScreen$TransitionFactory", false, PlayersScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", PlayersScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
  }

  @Override
  public PlayersScreen.TransitionFactory get() {
    // The factory keeps this instance as the transition used when coming from
    // PlayerLaunchingAnimationDummyScreen.
    return new PlayersScreen.TransitionFactory(noAnimationTransition.get());
  }

}
