package com.velvivia.drivemode.music2.ui.screen;

import com.velvivia.drivemode.music2.ui.transition.PlayerLaunchingTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PlayerLaunchingAnimationDummyScreen$TransitionFactory>} implementation which satisfies
 * Dagger's infrastructure requirements by constructing
 * {@link com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen.TransitionFactory}
 * through its {@code @Inject} constructor.
 *
 * <p>This class is an internal implementation detail and should <em>not</em> be referenced by
 * application code.
 *
 * @see PlayerLaunchingAnimationDummyScreen.TransitionFactory
 */
public final class PlayerLaunchingAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<PlayerLaunchingAnimationDummyScreen.TransitionFactory> {
  /**
   * This is the factory's only dependency, the transition passed to its constructor.
   */
  private Binding<PlayerLaunchingTransition> transitionBinding;

  public PlayerLaunchingAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get() builds a new factory with its own read-only transition table.
    super("com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.music2.ui.screen.PlayerLaunchingAnimationDummyScreen$TransitionFactory", false, PlayerLaunchingAnimationDummyScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This binding is null until attach runs. get() depends on it being linked first.
    transitionBinding = (Binding<PlayerLaunchingTransition>) linker.requestBinding("com.velvivia.drivemode.music2.ui.transition.PlayerLaunchingTransition", PlayerLaunchingAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully {@code @}{@link Inject}-annotated object graph
   * for {@code PlayerLaunchingAnimationDummyScreen$TransitionFactory}.
   */
  @Override
  public PlayerLaunchingAnimationDummyScreen.TransitionFactory get() {
    // Every mapped screen in the new factory receives the same transition instance from this
    // binding.
    return new PlayerLaunchingAnimationDummyScreen.TransitionFactory(transitionBinding.get());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a get binding, since the transition is consumed only through get() in the
    // constructor call.
    getBindings.add(transitionBinding);
  }
}
