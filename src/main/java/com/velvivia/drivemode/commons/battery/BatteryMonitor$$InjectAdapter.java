package com.velvivia.drivemode.commons.battery;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for
 * {@code com.velvivia.drivemode.commons.battery.BatteryMonitor}.
 *
 * This class acts as a {@link @Provides} method for {@code BatteryMonitor}.
 * It will be created, linked, and exposed when using the
 * {@code imports} property of {@code @Module}.
 */
public final class BatteryMonitor$$InjectAdapter extends Binding<com.velvivia.drivemode.commons.battery.BatteryMonitor>
    implements Provider<com.velvivia.drivemode.commons.battery.BatteryMonitor> {
  private Binding<android.app.Application> applicationBinding;
  private Binding<com.velvivia.drivemode.commons.bus.provider.LocalBusProvider> busProviderBinding;

  public BatteryMonitor$$InjectAdapter() {
    // The true marks the binding as a singleton, matching @Singleton on BatteryMonitor, so one
    // instance is shared.
    super("com.velvivia.drivemode.commons.battery.BatteryMonitor", "members/com.velvivia.drivemode.commons.battery.BatteryMonitor", true, com.velvivia.drivemode.commons.battery.BatteryMonitor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are the fully qualified class names. BatteryMonitor is recorded as the class requiring
    // each binding.
    applicationBinding = (Binding<android.app.Application>) linker.requestBinding("android.app.Application", com.velvivia.drivemode.commons.battery.BatteryMonitor.class, getClass().getClassLoader());
    busProviderBinding = (Binding<com.velvivia.drivemode.commons.bus.provider.LocalBusProvider>) linker.requestBinding("com.velvivia.drivemode.commons.bus.provider.LocalBusProvider", com.velvivia.drivemode.commons.battery.BatteryMonitor.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather all dependencies of the current bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are constructor arguments, so they go into the get set and not the members-injection
    // set.
    getBindings.add(applicationBinding);
    getBindings.add(busProviderBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<BatteryMonitor>}.
   */
  @Override
  public com.velvivia.drivemode.commons.battery.BatteryMonitor get() {
    // Arguments follow the constructor's parameter order: application first, then the bus
    // provider.
    com.velvivia.drivemode.commons.battery.BatteryMonitor result = new com.velvivia.drivemode.commons.battery.BatteryMonitor(applicationBinding.get(), busProviderBinding.get());
    return result;
  }

}
