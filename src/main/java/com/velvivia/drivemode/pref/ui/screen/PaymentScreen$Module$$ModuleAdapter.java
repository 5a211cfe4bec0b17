package com.velvivia.drivemode.pref.ui.screen;

import dagger.internal.ModuleAdapter;

/**
 * A {@code ModuleAdapter} for {@link PaymentScreen.Module}.
 */
public final class PaymentScreen$Module$$ModuleAdapter extends ModuleAdapter<PaymentScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.pref.ui.view.PaymentView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Mirrors the Module annotation: injects PaymentView, no includes, no static injections, not
   * complete.
   */
  public PaymentScreen$Module$$ModuleAdapter() {
    super(PaymentScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }
}
