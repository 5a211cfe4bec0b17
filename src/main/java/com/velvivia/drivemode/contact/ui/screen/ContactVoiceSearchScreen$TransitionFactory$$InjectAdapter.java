/*
 * Builds ContactVoiceSearchScreen.TransitionFactory for Dagger through its @Inject constructor,
 * whose only dependency is a NoAnimationTransition. attach must run before get(), which reads the
 * resolved binding, and getDependencies reports that single binding for validation; there is no
 * members injection step.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link ContactVoiceSearchScreen.TransitionFactory}.
 */
public final class ContactVoiceSearchScreen$TransitionFactory$$InjectAdapter extends Binding<ContactVoiceSearchScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> transitionBinding;

  public ContactVoiceSearchScreen$TransitionFactory$$InjectAdapter() {
    // false means not a singleton, so each get() returns a new factory built from whatever
    // NoAnimationTransition the binding yields.
    super("com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen$TransitionFactory", false, com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Resolved by the NoAnimationTransition type name; ContactVoiceSearchScreen.Module lists
    // TransitionFactory in injects, so this lookup runs in that module's graph.
    transitionBinding = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully injected {@link ContactVoiceSearchScreen.TransitionFactory} instance.
   */
  @Override
  public com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.TransitionFactory get() {
    // The factory is returned without a members-injection call because it has no @Inject fields.
    com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.TransitionFactory result = new com.velvivia.drivemode.contact.ui.screen.ContactVoiceSearchScreen.TransitionFactory(transitionBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transitionBinding);
  }

}
