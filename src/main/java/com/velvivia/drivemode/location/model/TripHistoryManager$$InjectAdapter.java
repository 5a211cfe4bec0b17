/*
 * Builds TripHistoryManager instances for the dependency graph: attach looks up the Application
 * and TripHistoryGateway bindings, getDependencies reports both, and get constructs a new manager
 * from their current values. attach must run before get, since the binding fields stay null until
 * then.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} to support constructor injection.
 */
public final class TripHistoryManager$$InjectAdapter extends Binding {

  private Binding<Application> applicationBinding;
  private Binding<TripHistoryGateway> gatewayBinding;

  public TripHistoryManager$$InjectAdapter() {
    // The boolean true marks the binding as a singleton, so the graph keeps one manager instead of
    // calling get for every injection.
    super("com.velvivia.drivemode.location.model.TripHistoryManager", "members/com.velvivia.drivemode.location.model.TripHistoryManager", true, TripHistoryManager.class);
  }

  public TripHistoryManager createInstance() {
    return new TripHistoryManager(applicationBinding.get(), gatewayBinding.get());
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", TripHistoryManager.class, getClass().getClassLoader());
    gatewayBinding = (Binding<TripHistoryGateway>) linker.requestBinding("com.velvivia.drivemode.location.model.TripHistoryGateway", TripHistoryManager.class, getClass().getClassLoader());
  }

  @Override
  public java.lang.Object get() {
    return createInstance();
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(gatewayBinding);
  }

}
