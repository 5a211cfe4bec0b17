/*
 * Builds the contacts picker screen's transition factory for the injector. attach looks up
 * bindings for a fade transition and a no-animation transition, getDependencies reports both as
 * constructor inputs, and get passes their current values into the factory's constructor, so
 * attach must run before get.
 */
package com.velvivia.drivemode.home.ui.screen;

import com.dravero.presenters.ui.transition.FadeAnimationTransition;
import com.dravero.presenters.ui.transition.NoAnimationTransition;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsPickerScreen$TransitionFactory$$InjectAdapter extends Binding<ContactsPickerScreen.TransitionFactory> {
  private Binding<FadeAnimationTransition> fadeAnimationTransition;
  private Binding<NoAnimationTransition> noAnimationTransition;

  public ContactsPickerScreen$TransitionFactory$$InjectAdapter() {
    // false marks the binding unscoped, so each get returns a new factory.
    super("com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$TransitionFactory", "members/com.velvivia.drivemode.home.ui.screen.ContactsPickerScreen$TransitionFactory", false, ContactsPickerScreen.TransitionFactory.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    fadeAnimationTransition = (Binding<FadeAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.FadeAnimationTransition", ContactsPickerScreen.TransitionFactory.class, getClass().getClassLoader());
    noAnimationTransition = (Binding<NoAnimationTransition>) linker.requestBinding("com.dravero.presenters.ui.transition.NoAnimationTransition", ContactsPickerScreen.TransitionFactory.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both values are constructor inputs; the factory has no injected fields, so
    // injectMembersBindings is left empty.
    getBindings.add(fadeAnimationTransition);
    getBindings.add(noAnimationTransition);
  }

  @Override
  public ContactsPickerScreen.TransitionFactory get() {
    return new ContactsPickerScreen.TransitionFactory(fadeAnimationTransition.get(), noAnimationTransition.get());
  }
}
