/*
 * Builds PointUpdateProcessor for the Dagger graph from its single DrivemodeConfig dependency,
 * which attach looks up by key and get passes to the package-private constructor; a new processor
 * is made on each get call.
 */
package com.velvivia.drivemode.push.model;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PointUpdateProcessor$$InjectAdapter extends Binding<PointUpdateProcessor> {
  private Binding<DrivemodeConfig> drivemodeConfigBinding;

  public PointUpdateProcessor$$InjectAdapter() {
    super("com.velvivia.drivemode.push.model.PointUpdateProcessor", "members/com.velvivia.drivemode.push.model.PointUpdateProcessor", false, PointUpdateProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PointUpdateProcessor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing the config binding here lets the linker check that it is bound before any get call.
    getBindings.add(drivemodeConfigBinding);
  }

  @Override
  public PointUpdateProcessor get() {
    PointUpdateProcessor result = new PointUpdateProcessor(drivemodeConfigBinding.get());
    return result;
  }
}
