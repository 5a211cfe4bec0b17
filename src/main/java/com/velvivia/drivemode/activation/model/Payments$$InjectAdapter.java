package com.velvivia.drivemode.activation.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injectable constructor for {@link Payments}.
 */
public final class Payments$$InjectAdapter extends Binding<Payments> implements Provider<Payments> {
  private Binding<Application> applicationBinding;

  public Payments$$InjectAdapter() {
    // Both the provide key and the members key are Payments's name. The true flag mirrors its
    // @Singleton annotation.
    super("com.velvivia.drivemode.activation.model.Payments", "members/com.velvivia.drivemode.activation.model.Payments", true, Payments.class);
  }

  /**
   * Resolves the bindings this adapter depends on.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string must equal the key under which Application is bound in the graph.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", Payments.class, getClass().getClassLoader());
  }

  /**
   * Used internally to determine this binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Application is a constructor dependency, so it goes in getBindings, not
    // injectMembersBindings.
    getBindings.add(applicationBinding);
  }

  /**
   * Returns an instance of {@link Payments}.
   */
  @Override
  public Payments get() {
    // Each call constructs an Payments with the linked Application.
    Payments result = new Payments(applicationBinding.get());
    return result;
  }

}
