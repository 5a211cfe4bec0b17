/*
 * Dagger binding that builds an APIKeyRequestInterceptor through its no-argument constructor. It
 * has no dependencies, so it needs no attach step, and the false flag means each get builds a new
 * interceptor.
 */
package com.velvivia.drivemode.account.misc;

import dagger.internal.Binding;

/**
 * A binding for {@code com.velvivia.drivemode.account.misc.APIKeyRequestInterceptor}
 */
public final class APIKeyRequestInterceptor$$InjectAdapter extends Binding {

  public APIKeyRequestInterceptor$$InjectAdapter() {
    super("com.velvivia.drivemode.account.misc.APIKeyRequestInterceptor", "members/com.velvivia.drivemode.account.misc.APIKeyRequestInterceptor", false, APIKeyRequestInterceptor.class);
  }

  public APIKeyRequestInterceptor newInstance() {
    return new APIKeyRequestInterceptor();
  }

  @Override
  public Object get() {
    return newInstance();
  }
}
