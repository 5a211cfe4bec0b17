/*
 * Supplies PlayerScreen.TransitionFactory to the graph. attach resolves a
 * GlobalMenuToPlayerTransition and a NoAnimationTransition, and get passes both to the factory's
 * constructor. The false third argument to super means the binding is not a singleton, so each
 * get() builds a new factory. No member injection is done, so getDependencies reports only the two
 * constructor bindings.
 */
package com.velvivia.drivemode.music2.ui.screen;

import com.velvivia.drivemode.music2.ui.transition.GlobalMenuToPlayerTransition;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerScreen$TransitionFactory$$InjectAdapter extends Binding<PlayerScreen.TransitionFactory> {
  private Binding<GlobalMenuToPlayerTransition> transition;
  private Binding<NoAnimationTransition> noAnimationTransition;

  public PlayerScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.music2.ui.screen.PlayerScreen$TransitionFactory", "members/com.velvivia.drivemode.music2.ui.screen.PlayerScreen$TransitionFactory", false, PlayerScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    transition = (Binding<GlobalMenuToPlayerTransition>) linker.requestBinding("com.velvivia.drivemode.music2.ui.transition.GlobalMenuToPlayerTransition", PlayerScreen.TransitionFactory.class, getClass().getClassLoader());
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", PlayerScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public PlayerScreen.TransitionFactory get() {
    // transition is passed first; the factory maps it to GlobalMenuScreen and
    // noAnimationTransition to NativeFlowScreen.
    PlayerScreen.TransitionFactory result = new PlayerScreen.TransitionFactory(transition.get(), noAnimationTransition.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Must list the same two bindings that attach requested.
    getBindings.add(transition);
    getBindings.add(noAnimationTransition);
  }
}
