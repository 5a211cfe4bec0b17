package com.velvivia.drivemode.location.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<DestinationManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructor of {@link DestinationManager}.
 * </ul>
 */
public final class DestinationManager$$InjectAdapter extends Binding<DestinationManager> {
  private Binding<Application> applicationBinding;
  private Binding<LocationFacade> locationFacadeBinding;

  public DestinationManager$$InjectAdapter() {
    super("com.velvivia.drivemode.location.model.DestinationManager", "members/com.velvivia.drivemode.location.model.DestinationManager", true, DestinationManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DestinationManager.class, getClass().getClassLoader());
    locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", DestinationManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(locationFacadeBinding);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public DestinationManager get() {
    return new DestinationManager(applicationBinding.get(), locationFacadeBinding.get());
  }

}
