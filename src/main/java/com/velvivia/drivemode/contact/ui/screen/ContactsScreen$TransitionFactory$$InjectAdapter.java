/*
 * Creates ContactsScreen.TransitionFactory: attach resolves the two transition bindings by key,
 * and get passes them to the factory's constructor. The factory has no injected members, so the
 * members set in getDependencies stays empty, and each get() returns a new factory.
 */
package com.velvivia.drivemode.contact.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;
import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsScreen$TransitionFactory$$InjectAdapter extends Binding<ContactsScreen.TransitionFactory> {
  private Binding<ActionToContactsTransition> actionToContactsTransition;
  private Binding<NoAnimationTransition> noAnimationTransition;

  public ContactsScreen$TransitionFactory$$InjectAdapter() {
    // The false argument means not a singleton.
    super("com.velvivia.drivemode.contact.ui.screen.ContactsScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.ContactsScreen$TransitionFactory", false, ContactsScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    actionToContactsTransition = (Binding<ActionToContactsTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", ContactsScreen.TransitionFactory.class, getClass().getClassLoader());
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ContactsScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionToContactsTransition);
    getBindings.add(noAnimationTransition);
  }

  @Override
  public ContactsScreen.TransitionFactory get() {
    // Argument order must match the constructor: the action-screen transition first, then the
    // no-animation transition.
    return new ContactsScreen.TransitionFactory(actionToContactsTransition.get(), noAnimationTransition.get());
  }
}
