/*
 * Builds ContactsScreen.TransitionFactory for the injection graph: attach looks up the two
 * transitions the factory's constructor needs, getDependencies reports them, and get passes them
 * to a new factory.
 */
package com.velvivia.drivemode.contact.ui.screen.call;

import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation which injects constructor parameters
 * and members into instances of {@link ContactsScreen.TransitionFactory}.
 */
public final class ContactsScreen$TransitionFactory$$InjectAdapter extends Binding<ContactsScreen.TransitionFactory> {

  /**
   * Both are filled by attach; get must not run before it.
   */
  private Binding<ActionToContactsTransition> actionTransition;
  private Binding<NoAnimationTransition> noAnimationTransition;

  public ContactsScreen$TransitionFactory$$InjectAdapter() {
    // Not singleton, so each get returns a new factory holding the transitions the graph supplies
    // at that moment.
    super("com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.call.ContactsScreen$TransitionFactory", false, ContactsScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    actionTransition = (Binding<ActionToContactsTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", ContactsScreen.TransitionFactory.class, getClass().getClassLoader());
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ContactsScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the first set is filled because the factory has no injected fields; the members set is
    // left untouched.
    getBindings.add(actionTransition);
    getBindings.add(noAnimationTransition);
  }

  @Override
  public ContactsScreen.TransitionFactory get() {
    // Arguments follow the constructor order: the action transition first, then the no-animation
    // one.
    ContactsScreen.TransitionFactory result = new ContactsScreen.TransitionFactory(actionTransition.get(), noAnimationTransition.get());
    return result;
  }

}
