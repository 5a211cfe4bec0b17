/*
 * Builds the contacts screen's transition factory for the injection graph. attach looks up the two
 * transition bindings the constructor needs, and getDependencies reports them as construction
 * inputs. get then constructs a new factory from them. The factory has no injected fields, so get
 * runs no members step.
 */
package com.velvivia.drivemode.contact.ui.screen.message;

import com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} that creates {@link ContactsScreen.TransitionFactory}.
 */
public final class ContactsScreen$TransitionFactory$$InjectAdapter extends Binding<ContactsScreen.TransitionFactory> {
  private Binding<ActionToContactsTransition> actionToContactsTransitionBinding;
  private Binding<NoAnimationTransition> noAnimationTransitionBinding;

  public ContactsScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$TransitionFactory", "members/com.velvivia.drivemode.contact.ui.screen.message.ContactsScreen$TransitionFactory", false, ContactsScreen.TransitionFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are the plain class names of the two transitions, requested on behalf of the factory
    // class.
    actionToContactsTransitionBinding = (Binding<ActionToContactsTransition>) linker.requestBinding("com.velvivia.drivemode.contact.ui.transition.ActionToContactsTransition", ContactsScreen.TransitionFactory.class, getClass().getClassLoader());
    noAnimationTransitionBinding = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ContactsScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  /**
   * Adds all the dependencies of this binding to a given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are constructor inputs, so the members-injection set stays empty.
    getBindings.add(actionToContactsTransitionBinding);
    getBindings.add(noAnimationTransitionBinding);
  }

  @Override
  public ContactsScreen.TransitionFactory get() {
    // Arguments go in the constructor's order: first the transition used when leaving the action
    // screen, then the one used when leaving voice search.
    ContactsScreen.TransitionFactory result = new ContactsScreen.TransitionFactory(actionToContactsTransitionBinding.get(), noAnimationTransitionBinding.get());
    return result;
  }
}
