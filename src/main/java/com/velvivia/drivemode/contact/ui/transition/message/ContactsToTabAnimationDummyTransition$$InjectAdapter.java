/*
 * Dagger binding for ContactsToTabAnimationDummyTransition that resolves its single Activity
 * dependency. The Linker must call attach() before get(), because newInstance() reads the activity
 * binding that attach() fills in. getDependencies() reports that binding so the graph can link it.
 */
package com.velvivia.drivemode.contact.ui.transition.message;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} to inject {@link com.velvivia.drivemode.contact.ui.transition.message.ContactsToTabAnimationDummyTransition}.
 */
public final class ContactsToTabAnimationDummyTransition$$InjectAdapter extends Binding<ContactsToTabAnimationDummyTransition> {
  private Binding<Activity> activity;

  public ContactsToTabAnimationDummyTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.message.ContactsToTabAnimationDummyTransition", "members/com.velvivia.drivemode.contact.ui.transition.message.ContactsToTabAnimationDummyTransition", false, ContactsToTabAnimationDummyTransition.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the Activity class name; the cast is unchecked and relies on the graph binding
    // that key to an Activity.
    activity = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsToTabAnimationDummyTransition.class, getClass().getClassLoader());
  }

  @Override
  public ContactsToTabAnimationDummyTransition get() {
    return newInstance();
  }

  public ContactsToTabAnimationDummyTransition newInstance() {
    // activity.get() is called on each creation, so each instance receives whatever Activity the
    // graph supplies at that moment.
    return new ContactsToTabAnimationDummyTransition(activity.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled, because the Activity is passed to the constructor and no members
    // are injected.
    getBindings.add(activity);
  }

}
