package com.velvivia.drivemode.activation.model;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing an injectable constructor for {@link GDPRManager}.
 */
public final class GDPRManager$$InjectAdapter extends Binding<GDPRManager> implements Provider<GDPRManager> {

  public GDPRManager$$InjectAdapter() {
    super("com.velvivia.drivemode.activation.model.GDPRManager", "members/com.velvivia.drivemode.activation.model.GDPRManager", true, GDPRManager.class);
  }

  /**
   * Returns an instance of {@link GDPRManager}.
   */
  @Override
  public GDPRManager get() {
    GDPRManager result = new GDPRManager();
    return result;
  }

}
