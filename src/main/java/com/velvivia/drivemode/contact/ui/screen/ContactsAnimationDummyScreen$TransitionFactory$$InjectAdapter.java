/*
 * Builds ContactsAnimationDummyScreen.TransitionFactory for the object graph. attach requests the
 * ContactsToTabAnimationDummyTransition binding, getDependencies reports it so it is linked first,
 * and get passes its value to the factory's @Inject constructor. No members injection is done.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.velvivia.drivemode.contact.ui.transition.ContactsToTabAnimationDummyTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for {@link com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.TransitionFactory}:
 * creates it through its {@code @Inject} constructor.
 */
public final class ContactsAnimationDummyScreen$TransitionFactory$$InjectAdapter extends Binding<com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.TransitionFactory> {
  private Binding<ContactsToTabAnimationDummyTransition> transitionBinding;

  public ContactsAnimationDummyScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen$TransitionFactory", false, com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.TransitionFactory.class);
  }

  @Override
  public void attach(Linker linker) {
    // The factory class is given as the requester so that lookup failures name it.
    transitionBinding = (Binding<ContactsToTabAnimationDummyTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ContactsToTabAnimationDummyTransition", com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transitionBinding);
  }

  @Override
  public com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.TransitionFactory get() {
    // A new factory is created on each call, and the transition passed in is whatever the
    // transition binding returns at that moment.
    com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.TransitionFactory result = new com.velvivia.drivemode.contact.ui.screen.ContactsAnimationDummyScreen.TransitionFactory(transitionBinding.get());
    return result;
  }

}
