/*
 * Dagger binding that creates the screen's TransitionFactory, resolving the contacts-to-tab
 * transition during attach and passing it to the constructor on each get.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.velvivia.drivemode.contact.ui.transition.call.ContactsToTabAnimationDummyTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<ContactsAnimationDummyScreen.TransitionFactory> {
  private Binding<ContactsToTabAnimationDummyTransition> transitionBinding;

  public ContactsAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
    // Not a singleton: each get builds a new factory and map, though the transition it wraps comes
    // from its own binding.
    super("com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.call.ContactsAnimationDummyScreen$TransitionFactory", false, ContactsAnimationDummyScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    transitionBinding = (Binding<ContactsToTabAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.call.ContactsToTabAnimationDummyTransition", ContactsAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The transition is the only dependency, reported so graph validation can find it.
    getBindings.add(transitionBinding);
  }

  @Override
  public ContactsAnimationDummyScreen.TransitionFactory get() {
    // No members injection follows, as the factory has only its injected constructor.
    ContactsAnimationDummyScreen.TransitionFactory result = new ContactsAnimationDummyScreen.TransitionFactory(transitionBinding.get());
    return result;
  }
}
