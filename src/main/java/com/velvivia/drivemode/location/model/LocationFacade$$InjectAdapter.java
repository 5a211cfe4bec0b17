package com.velvivia.drivemode.location.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<LocationFacade>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructor of {@link LocationFacade}.
 * </ul>
 */
public final class LocationFacade$$InjectAdapter extends Binding<LocationFacade> {
  private Binding<Application> applicationBinding;

  public LocationFacade$$InjectAdapter() {
    super("com.velvivia.drivemode.location.model.LocationFacade", "members/com.velvivia.drivemode.location.model.LocationFacade", true, LocationFacade.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationFacade.class, getClass().getClassLoader());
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
  public LocationFacade get() {
    return new LocationFacade(applicationBinding.get());
  }

}
