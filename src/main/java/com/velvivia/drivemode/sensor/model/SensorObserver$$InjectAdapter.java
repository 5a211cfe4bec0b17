package com.velvivia.drivemode.sensor.model;

import android.hardware.SensorManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<SensorObserver>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the type's dependencies
 * <li>Satisfying the {@code @Singleton} annotation
 * </ul>
 */
public final class SensorObserver$$InjectAdapter extends Binding<SensorObserver> {
  private Binding<SensorManager> sensorManager;

  public SensorObserver$$InjectAdapter() {
    // true keeps a single SensorObserver per graph, as @Singleton requires.
    super("com.velvivia.drivemode.sensor.model.SensorObserver", "members/com.velvivia.drivemode.sensor.model.SensorObserver", true, SensorObserver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // SensorManager has no injectable constructor, so a module in the graph must provide it.
    sensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", SensorObserver.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<SensorObserver>}.
   */
  @Override
  public SensorObserver get() {
    return new SensorObserver(sensorManager.get());
  }

  /**
   * Adds the binding and any other bindings this binding depends on.
   * This includes both bindings for injection the type, and the 
   * bindings for any of it's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // There is only a constructor dependency, so injectMembersBindings stays empty.
    getBindings.add(sensorManager);
  }

}
