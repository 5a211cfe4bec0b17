package com.velvivia.drivemode.music2.ui.screen;

import com.velvivia.drivemode.music2.ui.transition.PlayerToPlaylistTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PlayerToPlaylistDummyScreen$TransitionFactory>} implementation which satisfies
 * Dagger's infrastructure requirements by constructing
 * {@link com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen.TransitionFactory}
 * through its {@code @Inject} constructor.
 *
 * <p>This class is an internal implementation detail and should <em>not</em> be referenced by
 * application code.
 *
 * @see PlayerToPlaylistDummyScreen.TransitionFactory
 */
public final class PlayerToPlaylistDummyScreen$TransitionFactory$$InjectAdapter extends Binding<PlayerToPlaylistDummyScreen.TransitionFactory> {
  /**
   * This is the factory's only dependency, the transition passed to its constructor.
   */
  private Binding<PlayerToPlaylistTransition> transitionBinding;

  public PlayerToPlaylistDummyScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get() builds a new factory with its own read-only transition table.
    super("com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.music2.ui.screen.PlayerToPlaylistDummyScreen$TransitionFactory", false, PlayerToPlaylistDummyScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // This binding is null until attach runs. get() depends on it being linked first.
    transitionBinding = (Binding<PlayerToPlaylistTransition>) linker.requestBinding("com.velvivia.drivemode.music2.ui.transition.PlayerToPlaylistTransition", PlayerToPlaylistDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully {@code @}{@link Inject}-annotated object graph
   * for {@code PlayerToPlaylistDummyScreen$TransitionFactory}.
   */
  @Override
  public PlayerToPlaylistDummyScreen.TransitionFactory get() {
    // The new factory maps PlayerScreen to the transition instance from this binding.
    return new PlayerToPlaylistDummyScreen.TransitionFactory(transitionBinding.get());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a get binding, since the transition is consumed only through the constructor
    // call in get().
    getBindings.add(transitionBinding);
  }
}
