/*
 * Dagger binding for LocalBusProvider. The false singleton flag means each injection builds a new
 * provider, and so a new EventBus.
 */
package com.velvivia.drivemode.commons.bus.provider;

import dagger.internal.Binding;

public final class LocalBusProvider$$InjectAdapter extends Binding<LocalBusProvider> {

  public LocalBusProvider$$InjectAdapter() {
    super("com.velvivia.drivemode.commons.bus.provider.LocalBusProvider", "members/com.velvivia.drivemode.commons.bus.provider.LocalBusProvider", false, LocalBusProvider.class);
  }

  public LocalBusProvider createInstance() {
    return new LocalBusProvider();
  }

  @Override
  public LocalBusProvider get() {
    LocalBusProvider result = createInstance();
    return result;
  }

}
