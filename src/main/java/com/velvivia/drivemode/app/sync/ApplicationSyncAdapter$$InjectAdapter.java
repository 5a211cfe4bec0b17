/*
 * Builds ApplicationSyncAdapter by constructor injection. attach looks up a Context qualified with
 * @ForService and the ApplicationSyncManager. getDependencies lists both as get-dependencies
 * because they are consumed at construction, and get passes them to the constructor. No members or
 * supertype binding is requested, so nothing is field-injected after construction.
 */
package com.velvivia.drivemode.app.sync;

import android.content.Context;

import com.velvivia.drivemode.app.model.ApplicationSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ApplicationSyncAdapter$$InjectAdapter extends Binding<ApplicationSyncAdapter> {
  private Binding<Context> context;
  private Binding<ApplicationSyncManager> syncManager;

  public ApplicationSyncAdapter$$InjectAdapter() {
    super("com.velvivia.drivemode.app.sync.ApplicationSyncAdapter", "members/com.velvivia.drivemode.app.sync.ApplicationSyncAdapter", false, ApplicationSyncAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key includes the qualifier annotation, so only a Context bound under @ForService
    // satisfies it, not a plain Context binding.
    context = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", ApplicationSyncAdapter.class, getClass().getClassLoader());
    syncManager = (Binding<ApplicationSyncManager>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationSyncManager", ApplicationSyncAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(syncManager);
  }

  @Override
  public ApplicationSyncAdapter get() {
    return new ApplicationSyncAdapter(context.get(), syncManager.get());
  }

}
