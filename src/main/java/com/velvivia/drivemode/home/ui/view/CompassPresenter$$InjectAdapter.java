/*
 * Builds CompassPresenter instances for the Dagger runtime. Once attach has resolved bindings for
 * the Activity and SensorManager constructor arguments and for the ViewPresenter superclass
 * members, get creates the presenter through its constructor. It then passes the presenter to
 * injectMembers, which delegates to the superclass binding. getDependencies lists the two
 * constructor bindings and the superclass members binding separately, for graph linking and cycle
 * checks.
 */
package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.hardware.SensorManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link CompassPresenter}.
 */
public final class CompassPresenter$$InjectAdapter extends Binding<CompassPresenter> {
  private Binding<Activity> activityBinding;
  private Binding<SensorManager> sensorManagerBinding;
  private Binding<ViewPresenter> viewPresenterBinding;

  public CompassPresenter$$InjectAdapter() {
    // Both keys are registered, so the presenter can be provided whole, which is how CompassView's
    // adapter requests it, or can only have its members injected.
    super("com.velvivia.drivemode.home.ui.view.CompassPresenter", "members/com.velvivia.drivemode.home.ui.view.CompassPresenter", false, CompassPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", CompassPresenter.class, getClass().getClassLoader());
    sensorManagerBinding = (Binding<SensorManager>) linker.requestBinding("android.hardware.SensorManager", CompassPresenter.class, getClass().getClassLoader());
    viewPresenterBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", CompassPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(activityBinding);
    getBindings.add(sensorManagerBinding);
    injectMembersBindings.add(viewPresenterBinding);
  }

  @Override
  public CompassPresenter get() {
    // Constructor arguments come first, and member injection then runs on the finished object.
    CompassPresenter result = new CompassPresenter(activityBinding.get(), sensorManagerBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CompassPresenter object) {
    viewPresenterBinding.injectMembers(object);
  }

}
