/*
 * Supplies VehicleManager to the dagger object graph. attach asks the Linker for the Application
 * binding, getDependencies reports that binding, and get builds a VehicleManager from it. attach
 * must run before get, because applicationBinding stays null until then. Each call to get
 * constructs a new manager, and each new manager binds to the service again.
 */
package com.velvivia.drivemode.vehicle.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VehicleManager$$InjectAdapter extends Binding<VehicleManager>
        implements Provider<VehicleManager> {
  private Binding<Application> applicationBinding;

  public VehicleManager$$InjectAdapter() {
    super("com.velvivia.drivemode.vehicle.model.VehicleManager", "members/com.velvivia.drivemode.vehicle.model.VehicleManager", false, VehicleManager.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", VehicleManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  @Override
  public VehicleManager get() {
    VehicleManager result = new VehicleManager(applicationBinding.get());
    return result;
  }

}
