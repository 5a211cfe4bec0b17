package com.velvivia.drivemode.location.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for the singleton {@link LocalTripHistoryManager},
 * created by constructor injection.
 */
public final class LocalTripHistoryManager$$InjectAdapter extends Binding<LocalTripHistoryManager> {
  private Binding<Application> application;

  public LocalTripHistoryManager$$InjectAdapter() {
    // The true flag matches @Singleton, so one instance is shared within the graph.
    super("com.velvivia.drivemode.location.model.LocalTripHistoryManager", "members/com.velvivia.drivemode.location.model.LocalTripHistoryManager", true, LocalTripHistoryManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Application is the only dependency and must be bound elsewhere in the graph.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", LocalTripHistoryManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<LocalTripHistoryManager>}.
   */
  @Override
  public LocalTripHistoryManager get() {
    // No members injection follows, since the class uses only constructor injection.
    return new LocalTripHistoryManager(application.get());
  }

}
