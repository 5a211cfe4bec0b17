/*
 * Builds TripSharingProcessor instances for Dagger 1 by constructor injection. attach looks up the
 * Application binding, and getDependencies lists it among get-time needs because the constructor
 * takes it. get then calls the constructor with that binding's value.
 */
package com.velvivia.drivemode.push.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TripSharingProcessor$$InjectAdapter extends Binding<TripSharingProcessor> {
  private Binding<Application> applicationBinding;

  public TripSharingProcessor$$InjectAdapter() {
    // A provide key is passed here, unlike a members-only adapter, so the graph can create the
    // processor through get.
    super("com.velvivia.drivemode.push.model.TripSharingProcessor", "members/com.velvivia.drivemode.push.model.TripSharingProcessor", false, TripSharingProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", TripSharingProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  @Override
  public TripSharingProcessor get() {
    TripSharingProcessor result = new TripSharingProcessor(applicationBinding.get());
    return result;
  }

}
