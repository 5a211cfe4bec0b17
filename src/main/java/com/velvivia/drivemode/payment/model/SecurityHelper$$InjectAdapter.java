package com.velvivia.drivemode.payment.model;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing an injectable constructor for {@link SecurityHelper}.
 */
public final class SecurityHelper$$InjectAdapter extends Binding<SecurityHelper> implements Provider<SecurityHelper> {

  public SecurityHelper$$InjectAdapter() {
    super("com.velvivia.drivemode.payment.model.SecurityHelper", "members/com.velvivia.drivemode.payment.model.SecurityHelper", true, SecurityHelper.class);
  }

  /**
   * Returns an instance of {@link SecurityHelper}.
   */
  @Override
  public SecurityHelper get() {
    SecurityHelper result = new SecurityHelper();
    return result;
  }

}
