/*
 * Dagger binding that creates RewardMilesManager. attach asks the linker for the Application
 * binding, getDependencies reports it as a constructor dependency, and get builds a new manager
 * from it. attach has to run before get, or applicationBinding is still null.
 */
package com.velvivia.drivemode.reward.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RewardMilesManager$$InjectAdapter extends Binding<RewardMilesManager> {
  private Binding<Application> applicationBinding;

  public RewardMilesManager$$InjectAdapter() {
    super("com.velvivia.drivemode.reward.model.RewardMilesManager", "members/com.velvivia.drivemode.reward.model.RewardMilesManager", true, RewardMilesManager.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", RewardMilesManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

  @Override public RewardMilesManager get() {
    return newInstance();
  }

  public RewardMilesManager newInstance() {
    return new RewardMilesManager(applicationBinding.get());
  }

}
