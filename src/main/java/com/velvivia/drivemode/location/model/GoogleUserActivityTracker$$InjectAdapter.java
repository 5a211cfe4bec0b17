package com.velvivia.drivemode.location.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<GoogleUserActivityTracker>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructor of {@link GoogleUserActivityTracker}.
 * </ul>
 */
public final class GoogleUserActivityTracker$$InjectAdapter extends Binding<GoogleUserActivityTracker> {
  private Binding<Application> applicationBinding;

  public GoogleUserActivityTracker$$InjectAdapter() {
    super("com.velvivia.drivemode.location.model.GoogleUserActivityTracker", "members/com.velvivia.drivemode.location.model.GoogleUserActivityTracker", true, GoogleUserActivityTracker.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", GoogleUserActivityTracker.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public GoogleUserActivityTracker get() {
    return new GoogleUserActivityTracker(applicationBinding.get());
  }

}
