package com.velvivia.drivemode.phone.model;

import dagger.internal.Binding;

/**
 * A {@code dagger.internal.Binding<PhoneCallTracker>} that builds
 * PhoneCallTracker through its injected constructor.
 *
 * @see PhoneCallTracker
 */
public final class PhoneCallTracker$$InjectAdapter extends Binding<PhoneCallTracker> {

  public PhoneCallTracker$$InjectAdapter() {
    super("com.velvivia.drivemode.phone.model.PhoneCallTracker", "members/com.velvivia.drivemode.phone.model.PhoneCallTracker", true, PhoneCallTracker.class);
  }

  /**
   * The constructor takes no arguments, so nothing is linked.
   */
  @Override
  public PhoneCallTracker get() {
    return new PhoneCallTracker();
  }

}
