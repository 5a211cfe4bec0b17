/*
 * Creates TransitionFactory instances by constructor injection. attach resolves the
 * ContactsToTabAnimationDummyTransition binding, getDependencies reports it as the only
 * dependency, and get() passes its value to the factory constructor. The factory has no injected
 * fields, so there is no members-injection step.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import com.velvivia.drivemode.contact.ui.transition.message.ContactsToTabAnimationDummyTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A tool class used to inject dependency into {@link com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen.TransitionFactory}.
 *
 *
 */
public final class ContactsAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<ContactsAnimationDummyScreen.TransitionFactory> {
  private Binding<ContactsToTabAnimationDummyTransition> transitionBinding;

  public ContactsAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton, so every get() builds a new factory and, with it, a new unmodifiable
    // transition map.
    super("com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.message.ContactsAnimationDummyScreen$TransitionFactory", false, ContactsAnimationDummyScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get(); until then transitionBinding is null.
    transitionBinding = (Binding<ContactsToTabAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.message.ContactsToTabAnimationDummyTransition", ContactsAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transitionBinding);
  }

  @Override
  public ContactsAnimationDummyScreen.TransitionFactory get() {
    return new ContactsAnimationDummyScreen.TransitionFactory(transitionBinding.get());
  }

}
