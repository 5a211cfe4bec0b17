/*
 * Builds PlaylistScreen.TransitionFactory for the object graph. attach resolves bindings for the
 * forward and backward playlist transitions, getDependencies reports both as construction
 * dependencies, and get() passes their current values to the factory's constructor.
 */
package com.velvivia.drivemode.music.ui.screen;

import com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition;
import com.velvivia.drivemode.music.ui.transition.ForwardPlaylistTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link com.velvivia.drivemode.music.ui.screen.PlaylistScreen.TransitionFactory}.
 */
public final class PlaylistScreen$TransitionFactory$$InjectAdapter extends Binding<PlaylistScreen.TransitionFactory> {
  private Binding<ForwardPlaylistTransition> forwardTransitionBinding;
  private Binding<BackwardPlaylistTransition> backwardTransitionBinding;

  public PlaylistScreen$TransitionFactory$$InjectAdapter() {
    // NOT_SINGLETON, so each get() creates a new factory whose map holds whatever transition
    // instances the two bindings return at that moment.
    super("com.velvivia.drivemode.music.ui.screen.PlaylistScreen$TransitionFactory", "members/com.velvivia.drivemode.music.ui.screen.PlaylistScreen$TransitionFactory", NOT_SINGLETON, PlaylistScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get(); until then both binding fields are null.
    forwardTransitionBinding = (Binding<ForwardPlaylistTransition>) linker.requestBinding("com.velvivia.drivemode.music.ui.transition.ForwardPlaylistTransition", PlaylistScreen.TransitionFactory.class, getClass().getClassLoader());
    backwardTransitionBinding = (Binding<BackwardPlaylistTransition>) linker.requestBinding("com.velvivia.drivemode.music.ui.transition.BackwardPlaylistTransition", PlaylistScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(forwardTransitionBinding);
    getBindings.add(backwardTransitionBinding);
  }

  @Override
  public PlaylistScreen.TransitionFactory get() {
    // Unlike the Presenter adapter, no member injection step follows construction, and
    // getDependencies reports no member bindings either.
    PlaylistScreen.TransitionFactory result = new PlaylistScreen.TransitionFactory(forwardTransitionBinding.get(), backwardTransitionBinding.get());
    return result;
  }

}
