/*
 * Supplies the shared EarningsMiles through its injected constructor. attach resolves the
 * application, location tracker, reward miles manager, config and analytics bindings;
 * getDependencies reports all five as needed to construct; get passes their values in the
 * constructor's parameter order, which must follow the constructor if it changes.
 */
package com.velvivia.drivemode.activation.model;

import android.app.Application;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.location.model.LocationTracker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.reward.model.RewardMilesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EarningsMiles$$InjectAdapter extends Binding<EarningsMiles> {
  private Binding<Application> application;
  private Binding<LocationTracker> locationTracker;
  private Binding<RewardMilesManager> rewardMilesManager;
  private Binding<DrivemodeConfig> config;
  private Binding<AnalyticsManager> analyticsManager;

  public EarningsMiles$$InjectAdapter() {
    // true marks the binding as a singleton, matching the class's @Singleton annotation, so one
    // instance is kept.
    super("com.velvivia.drivemode.activation.model.EarningsMiles", "members/com.velvivia.drivemode.activation.model.EarningsMiles", true, EarningsMiles.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are plain class names with no qualifier, so each dependency must be bound unqualified.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", EarningsMiles.class, getClass().getClassLoader());
    locationTracker = (Binding<LocationTracker>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationTracker", EarningsMiles.class, getClass().getClassLoader());
    rewardMilesManager = (Binding<RewardMilesManager>) linker.requestBinding("com.velvivia.drivemode.reward.model.RewardMilesManager", EarningsMiles.class, getClass().getClassLoader());
    config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", EarningsMiles.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", EarningsMiles.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are get-time needs because they go to the constructor and nothing is left for
    // members injection.
    getBindings.add(application);
    getBindings.add(locationTracker);
    getBindings.add(rewardMilesManager);
    getBindings.add(config);
    getBindings.add(analyticsManager);
  }

  @Override
  public EarningsMiles get() {
    return new EarningsMiles(application.get(), locationTracker.get(), rewardMilesManager.get(), config.get(), analyticsManager.get());
  }

}
