/*
 * Supplies ContactsToContactsAnimationDummyTransition instances to the Dagger 1 object graph.
 * attach must run before get, because it resolves the Activity binding that get reads.
 * getDependencies reports that same binding so the graph can link and validate it. Each get call
 * builds a new instance, since the constructor passes false for singleton.
 */
package com.velvivia.drivemode.contact.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ContactsToContactsAnimationDummyTransition$$InjectAdapter extends Binding<ContactsToContactsAnimationDummyTransition>
    implements Provider<ContactsToContactsAnimationDummyTransition> {
  private Binding<Activity> activityBinding;

  public ContactsToContactsAnimationDummyTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.ContactsToContactsAnimationDummyTransition", "members/com.velvivia.drivemode.contact.ui.transition.ContactsToContactsAnimationDummyTransition", false, ContactsToContactsAnimationDummyTransition.class);
  }

  @Override
  public void attach(Linker linker) {
    // The requesting class is passed so that a missing Activity binding can be reported against
    // it.
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsToContactsAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
  }

  @Override
  public ContactsToContactsAnimationDummyTransition get() {
    ContactsToContactsAnimationDummyTransition result = new ContactsToContactsAnimationDummyTransition(activityBinding.get());
    return result;
  }

}
