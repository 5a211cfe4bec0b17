/*
 * Dagger binding for DeviceManager, which takes two DeviceGateway instances told apart by their
 * Named qualifiers. attach resolves the two gateways, getDependencies reports them so the graph
 * can be checked, and newInstance passes them to the constructor.
 */
package com.velvivia.drivemode.account.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.velvivia.drivemode.account.model.DeviceManager}
 */
public final class DeviceManager$$InjectAdapter extends Binding<DeviceManager> {
  private Binding<DeviceGateway> sessionGateway;
  private Binding<DeviceGateway> noSessionGateway;

  public DeviceManager$$InjectAdapter() {
    // The true flag marks the binding as a singleton, so the graph shares one DeviceManager.
    super("com.velvivia.drivemode.account.model.DeviceManager", "members/com.velvivia.drivemode.account.model.DeviceManager", true, DeviceManager.class);
  }

  public DeviceManager newInstance() {
    return new DeviceManager(sessionGateway.get(), noSessionGateway.get());
  }

  @Override
  public void attach(Linker linker) {
    // The session gateway fills the first constructor parameter, which DeviceManager uses for push
    // tokens. The nosession gateway fills the second, which is used for device registration.
    sessionGateway = (Binding<DeviceGateway>) linker.requestBinding("@javax.inject.Named(value=session)/com.velvivia.drivemode.account.model.DeviceGateway", DeviceManager.class, getClass().getClassLoader());
    noSessionGateway = (Binding<DeviceGateway>) linker.requestBinding("@javax.inject.Named(value=nosession)/com.velvivia.drivemode.account.model.DeviceGateway", DeviceManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sessionGateway);
    getBindings.add(noSessionGateway);
  }

  @Override
  public DeviceManager get() {
    return newInstance();
  }
}
