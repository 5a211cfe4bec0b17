/*
 * Supplies NavigationVoiceSearchScreen.TransitionFactory to the object graph. attach requests the
 * single transition binding, get passes its value to the factory's constructor, and
 * getDependencies reports that binding; no members-injection step is performed.
 */
package com.velvivia.drivemode.location.ui.screen;

import com.velvivia.drivemode.location.ui.transition.NavigationToVoiceSearchTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Injector for {@link NavigationVoiceSearchScreen.TransitionFactory}.
 */
public final class NavigationVoiceSearchScreen$TransitionFactory$$InjectAdapter
    extends Binding<NavigationVoiceSearchScreen.TransitionFactory> {
  private Binding<NavigationToVoiceSearchTransition> transitionBinding;

  public NavigationVoiceSearchScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get call creates a new factory holding whatever transition the
    // graph supplies.
    super("com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen$TransitionFactory", "members/com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchScreen$TransitionFactory", false, NavigationVoiceSearchScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    transitionBinding = (Binding<NavigationToVoiceSearchTransition>) linker.requestBinding("com.velvivia.drivemode.location.ui.transition.NavigationToVoiceSearchTransition", NavigationVoiceSearchScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override public NavigationVoiceSearchScreen.TransitionFactory get() {
    NavigationVoiceSearchScreen.TransitionFactory result = new NavigationVoiceSearchScreen.TransitionFactory(transitionBinding.get());
    return result;
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transitionBinding);
  }

}
