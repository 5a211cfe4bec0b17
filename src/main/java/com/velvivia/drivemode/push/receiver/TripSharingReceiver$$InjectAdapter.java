/*
 * Dagger 1 binding that builds TripSharingReceiver with its no-argument constructor and fills its
 * fields through the NotificationReceiver members binding. attach must resolve that binding before
 * get or injectMembers runs.
 */
package com.velvivia.drivemode.push.receiver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for TripSharingReceiver: it has no fields of its own, so only
 * NotificationReceiver's are set.
 */
public final class TripSharingReceiver$$InjectAdapter extends Binding<TripSharingReceiver> {
  private Binding<NotificationReceiver> supertype;

  public TripSharingReceiver$$InjectAdapter() {
    // Registers the provide key and the members key. false marks the binding as not a singleton.
    super("com.velvivia.drivemode.push.receiver.TripSharingReceiver", "members/com.velvivia.drivemode.push.receiver.TripSharingReceiver", false, TripSharingReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<NotificationReceiver>) linker.requestBinding("members/com.velvivia.drivemode.push.receiver.NotificationReceiver", TripSharingReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The supertype is the only dependency, and only for members injection, since construction
    // needs no arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public TripSharingReceiver get() {
    TripSharingReceiver result = new TripSharingReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TripSharingReceiver object) {
    supertype.injectMembers(object);
  }

}
