package com.velvivia.drivemode.contact.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider<T>} and {@code dagger.MembersInjector<T>} implementation
 * for {@code com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$TransitionFactory}.
 * <p>
 * Custom injections will not be called.
 */
public final class VoiceSearchScreen$TransitionFactory$$InjectAdapter extends Binding<VoiceSearchScreen.TransitionFactory>  {
  private Binding<NoAnimationTransition> noAnimationTransition;

  public VoiceSearchScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get() builds a fresh factory with its own map.
    super("com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.VoiceSearchScreen$TransitionFactory", false, VoiceSearchScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // NoAnimationTransition is the only dependency, and it is shared by both map entries.
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", VoiceSearchScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather the dependencies of a binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(noAnimationTransition);
  }

  @Override
  public VoiceSearchScreen.TransitionFactory get() {
    // No members injection runs here. Only the constructor argument is supplied.
    VoiceSearchScreen.TransitionFactory result = new VoiceSearchScreen.TransitionFactory(noAnimationTransition.get());
    return result;
  }

}
