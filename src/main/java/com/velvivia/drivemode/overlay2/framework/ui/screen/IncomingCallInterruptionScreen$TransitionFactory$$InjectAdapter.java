/*
 * Dagger 1 binding for IncomingCallInterruptionScreen.TransitionFactory. attach resolves its one
 * dependency, CallToTabTransition. get passes that value to the constructor. getDependencies
 * reports it for graph checks. attach must run before get.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IncomingCallInterruptionScreen$TransitionFactory$$InjectAdapter extends Binding<IncomingCallInterruptionScreen.TransitionFactory> {
  private Binding<CallToTabTransition> callToTabTransitionBinding;

  public IncomingCallInterruptionScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so each get builds a new factory with its own transition map.
    super("com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen$TransitionFactory", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen$TransitionFactory", false, IncomingCallInterruptionScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    callToTabTransitionBinding = (Binding<CallToTabTransition>) (Binding<?>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.transition.CallToTabTransition", IncomingCallInterruptionScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public IncomingCallInterruptionScreen.TransitionFactory get() {
    IncomingCallInterruptionScreen.TransitionFactory result = new IncomingCallInterruptionScreen.TransitionFactory(callToTabTransitionBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The transition is a constructor argument, so it goes into the get set and the members set
    // stays empty.
    getBindings.add(callToTabTransitionBinding);
  }
}
