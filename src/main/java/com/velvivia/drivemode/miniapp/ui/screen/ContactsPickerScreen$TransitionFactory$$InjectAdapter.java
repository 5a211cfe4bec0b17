/*
 * Builds ContactsPickerScreen.TransitionFactory instances for the dependency graph. attach looks
 * up the NoAnimationTransition binding, getDependencies reports it, and each get passes that
 * transition to a newly constructed factory.
 */
package com.velvivia.drivemode.miniapp.ui.screen;

import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsPickerScreen$TransitionFactory$$InjectAdapter extends Binding<ContactsPickerScreen.TransitionFactory> {
  private Binding<NoAnimationTransition> transition;

  public ContactsPickerScreen$TransitionFactory$$InjectAdapter() {
    super("com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$TransitionFactory", "members/com.velvivia.drivemode.miniapp.ui.screen.ContactsPickerScreen$TransitionFactory", NOT_SINGLETON, ContactsPickerScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // get dereferences this field, so it stays null, and get fails, until the linker has called
    // attach.
    transition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ContactsPickerScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(transition);
  }

  @Override
  public ContactsPickerScreen.TransitionFactory get() {
    return new ContactsPickerScreen.TransitionFactory(transition.get());
  }

}
