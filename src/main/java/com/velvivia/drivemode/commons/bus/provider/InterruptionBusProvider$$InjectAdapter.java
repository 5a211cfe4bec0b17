/*
 * Dagger binding that builds InterruptionBusProvider through its no-argument constructor, with no
 * dependencies to attach.
 */
package com.velvivia.drivemode.commons.bus.provider;

import dagger.internal.Binding;

public final class InterruptionBusProvider$$InjectAdapter extends Binding<InterruptionBusProvider> {

  public InterruptionBusProvider$$InjectAdapter() {
    // The third argument, true, marks the binding as singleton, which matches the @Singleton
    // annotation on the class.
    super("com.velvivia.drivemode.commons.bus.provider.InterruptionBusProvider", "members/com.velvivia.drivemode.commons.bus.provider.InterruptionBusProvider", true, InterruptionBusProvider.class);
  }

  public InterruptionBusProvider createInstance() {
    return new InterruptionBusProvider();
  }

  @Override
  public InterruptionBusProvider get() {
    // Each call builds a fresh object; any sharing comes from how Dagger handles the singleton
    // flag.
    InterruptionBusProvider result = createInstance();
    return result;
  }

}
