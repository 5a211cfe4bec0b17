package com.velvivia.drivemode.location.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<LocationRecordManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructor of {@link LocationRecordManager}.
 * </ul>
 */
public final class LocationRecordManager$$InjectAdapter extends Binding<LocationRecordManager> {
  private Binding<Application> applicationBinding;
  private Binding<LocationFacade> locationFacadeBinding;

  public LocationRecordManager$$InjectAdapter() {
    // Both the provide key and the members key are set. The true flag makes this a singleton,
    // matching @Singleton, so there is one instance per graph.
    super("com.velvivia.drivemode.location.model.LocationRecordManager", "members/com.velvivia.drivemode.location.model.LocationRecordManager", true, com.velvivia.drivemode.location.model.LocationRecordManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", com.velvivia.drivemode.location.model.LocationRecordManager.class, getClass().getClassLoader());
    locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", com.velvivia.drivemode.location.model.LocationRecordManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are constructor arguments, so they go into getBindings. The class has no
    // injected fields.
    getBindings.add(applicationBinding);
    getBindings.add(locationFacadeBinding);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public LocationRecordManager get() {
    // The argument order must match the constructor: Application first, then LocationFacade.
    return new LocationRecordManager(applicationBinding.get(), locationFacadeBinding.get());
  }

}
