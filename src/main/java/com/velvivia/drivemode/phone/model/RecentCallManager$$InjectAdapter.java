/*
 * Builds RecentCallManager for Dagger's runtime graph. It links the Application binding in attach,
 * lists it in getDependencies and hands its instance to the constructor in get. attach must run
 * before get.
 */
package com.velvivia.drivemode.phone.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<RecentCallManager>} that builds
 * RecentCallManager through its injected constructor.
 *
 * @see RecentCallManager
 */
public final class RecentCallManager$$InjectAdapter extends Binding<RecentCallManager> {
  private Binding<Application> application;

  public RecentCallManager$$InjectAdapter() {
    // The true flag marks the binding as a singleton, so the graph keeps one RecentCallManager.
    super("com.velvivia.drivemode.phone.model.RecentCallManager", "members/com.velvivia.drivemode.phone.model.RecentCallManager", true, RecentCallManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Resolved by its plain type key, with no qualifier.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecentCallManager.class, getClass().getClassLoader());
  }

  @Override
  public RecentCallManager get() {
    // No members are injected after construction.
    return new RecentCallManager(application.get());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
  }

}
