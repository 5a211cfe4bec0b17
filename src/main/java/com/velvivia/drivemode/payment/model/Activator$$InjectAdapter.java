package com.velvivia.drivemode.payment.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injectable constructor for {@link Activator}.
 */
public final class Activator$$InjectAdapter extends Binding<Activator> implements Provider<Activator> {
  private Binding<Application> applicationBinding;

  public Activator$$InjectAdapter() {
    // Both the provide key and the members key are Activator's name. The true flag mirrors its
    // @Singleton annotation.
    super("com.velvivia.drivemode.payment.model.Activator", "members/com.velvivia.drivemode.payment.model.Activator", true, Activator.class);
  }

  /**
   * Resolves the bindings this adapter depends on.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key string must equal the key under which Application is bound in the graph.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", Activator.class, getClass().getClassLoader());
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
   * Returns an instance of {@link Activator}.
   */
  @Override
  public Activator get() {
    // Each call constructs an Activator with the linked Application.
    Activator result = new Activator(applicationBinding.get());
    return result;
  }

}
