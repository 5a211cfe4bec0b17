/*
 * Dagger 1 binding that builds AppsFlyerManager from the Application and ReferrerManager bindings
 * resolved in attach. get simply creates a new instance each call; the true singleton flag passed
 * to the base constructor leaves scoping to Dagger.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppsFlyerManager$$InjectAdapter extends Binding<AppsFlyerManager> {
  private Binding<Application> applicationBinding;
  private Binding<ReferrerManager> referrerManagerBinding;

  public AppsFlyerManager$$InjectAdapter() {
    super("com.velvivia.drivemode.analytics.model.AppsFlyerManager", "members/com.velvivia.drivemode.analytics.model.AppsFlyerManager", true, AppsFlyerManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get, because both fields stay null until the linker resolves them
    // here.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", AppsFlyerManager.class, getClass().getClassLoader());
    referrerManagerBinding = (Binding<ReferrerManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.ReferrerManager", AppsFlyerManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed as construction dependencies, and none are listed for member
    // injection.
    getBindings.add(applicationBinding);
    getBindings.add(referrerManagerBinding);
  }

  @Override
  public AppsFlyerManager get() {
    return create();
  }

  public AppsFlyerManager create() {
    return new AppsFlyerManager(applicationBinding.get(), referrerManagerBinding.get());
  }
}
