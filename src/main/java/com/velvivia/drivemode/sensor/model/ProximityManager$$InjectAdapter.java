package com.velvivia.drivemode.sensor.model;

import android.hardware.SensorManager;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<ProximityManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the type's dependencies
 * <li>Satisfying the {@code @Singleton} annotation
 * </ul>
 */
public final class ProximityManager$$InjectAdapter extends Binding<ProximityManager> {
  private Binding<DrivemodeConfig> config;
  private Binding<SensorObserver> observer;
  private Binding<SensorManager> sensorManager;

  public ProximityManager$$InjectAdapter() {
    // true makes this a singleton, matching @Singleton, so the graph creates only one
    // ProximityManager.
    super("com.velvivia.drivemode.sensor.model.ProximityManager", "members/com.velvivia.drivemode.sensor.model.ProximityManager", true, ProximityManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // These keys are unqualified, and each must be bound somewhere in the graph or linking fails.
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ProximityManager.class, getClass().getClassLoader());
    observer = (Binding<SensorObserver>) linker.requestBinding("com.velvivia.drivemode.sensor.model.SensorObserver", ProximityManager.class, getClass().getClassLoader());
    sensorManager = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", ProximityManager.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<ProximityManager>}.
   */
  @Override
  public ProximityManager get() {
    // The arguments follow the constructor's parameter order: config, observer, then sensor
    // manager.
    return new ProximityManager(config.get(), observer.get(), sensorManager.get());
  }

  /**
   * Adds the binding and any other bindings this binding depends on.
   * This includes both bindings for injection the type, and the 
   * bindings for any of it's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies exist here, so everything goes into getBindings.
    getBindings.add(config);
    getBindings.add(observer);
    getBindings.add(sensorManager);
  }

}
