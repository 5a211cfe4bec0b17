/*
 * Dagger binding that builds ContactsToTabAnimationDummyTransition with the Activity it needs.
 * attach must run first to resolve the Activity binding; get then reads the Activity from it for
 * each new instance, since this binding is not a singleton.
 */
package com.velvivia.drivemode.contact.ui.transition;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsToTabAnimationDummyTransition$$InjectAdapter extends Binding<ContactsToTabAnimationDummyTransition> {
  private Binding<Activity> activity;

  public ContactsToTabAnimationDummyTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.ContactsToTabAnimationDummyTransition", "members/com.velvivia.drivemode.contact.ui.transition.ContactsToTabAnimationDummyTransition", false, ContactsToTabAnimationDummyTransition.class);
  }

  @Override
  public void attach(Linker linker) {
    // The binding is looked up by the Activity class name as its key and loaded with this
    // adapter's class loader.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsToTabAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public ContactsToTabAnimationDummyTransition get() {
    ContactsToTabAnimationDummyTransition result = new ContactsToTabAnimationDummyTransition(activity.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declares the Activity binding as a dependency so the graph links it; no members-injection
    // bindings are added.
    getBindings.add(activity);
  }
}
