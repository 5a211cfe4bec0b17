package com.velvivia.drivemode.commons.battery;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation for
 * {@code com.velvivia.drivemode.commons.battery.BatteryStateReceiver}.
 *
 * This class facilitates constructing {@code BatteryStateReceiver}
 * instances and injecting members onto them when requested by either the
 * {@code Injector} itself or by the injector for other classes.
 */
public final class BatteryStateReceiver$$InjectAdapter extends Binding<com.velvivia.drivemode.commons.battery.BatteryStateReceiver>
    implements Provider<com.velvivia.drivemode.commons.battery.BatteryStateReceiver>,
               MembersInjector<com.velvivia.drivemode.commons.battery.BatteryStateReceiver> {
  private Binding<com.velvivia.drivemode.commons.battery.BatteryMonitor> batteryMonitorBinding;
  private Binding<com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver> receiverBinding;

  public BatteryStateReceiver$$InjectAdapter() {
    // The false means this is not a singleton: each get builds a new receiver. The single instance
    // is kept by register.
    super("com.velvivia.drivemode.commons.battery.BatteryStateReceiver", "members/com.velvivia.drivemode.commons.battery.BatteryStateReceiver", false, com.velvivia.drivemode.commons.battery.BatteryStateReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    batteryMonitorBinding = (Binding<com.velvivia.drivemode.commons.battery.BatteryMonitor>) linker.requestBinding("com.velvivia.drivemode.commons.battery.BatteryMonitor", com.velvivia.drivemode.commons.battery.BatteryStateReceiver.class, getClass().getClassLoader());
    // Requests members injection for the DaggerBroadcastReceiver superclass, so that fields
    // declared there are filled as well.
    receiverBinding = (Binding<com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver>) linker.requestBinding("members/com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver", com.velvivia.drivemode.commons.battery.BatteryStateReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather all dependencies of the current bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both the field and the superclass members are member injections, not constructor arguments,
    // so they go into the members set.
    injectMembersBindings.add(batteryMonitorBinding);
    injectMembersBindings.add(receiverBinding);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<BatteryStateReceiver>}.
   */
  @Override
  public com.velvivia.drivemode.commons.battery.BatteryStateReceiver get() {
    // Built with the no-argument constructor. batteryMonitor stays null until injectMembers runs
    // on the next line.
    com.velvivia.drivemode.commons.battery.BatteryStateReceiver result = new com.velvivia.drivemode.commons.battery.BatteryStateReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance with
   * appropriate for the contract for {@code Provider<BatteryStateReceiver>}.
   */
  @Override
  public void injectMembers(com.velvivia.drivemode.commons.battery.BatteryStateReceiver object) {
    // The subclass field is set first, then injection is delegated to the superclass binding for
    // its own members.
    object.batteryMonitor = batteryMonitorBinding.get();
    receiverBinding.injectMembers(object);
  }

}
