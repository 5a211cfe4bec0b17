/*
 * Builds RecentDestinationsSyncAdapter instances for Dagger by constructor injection. attach
 * resolves the ForService-qualified Context and the RecentDestinationsSyncManager through the
 * linker, and getDependencies reports both. get calls newInstance, which reads each binding and
 * passes the values to the constructor. attach has to come first, because the binding fields stay
 * null until then.
 */
package com.velvivia.drivemode.location.sync;

import android.content.Context;

import com.velvivia.drivemode.location.model.RecentDestinationsSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RecentDestinationsSyncAdapter$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<RecentDestinationsSyncManager> recentSyncManagerBinding;

  public RecentDestinationsSyncAdapter$$InjectAdapter() {
    super("com.velvivia.drivemode.location.sync.RecentDestinationsSyncAdapter", "members/com.velvivia.drivemode.location.sync.RecentDestinationsSyncAdapter", false, RecentDestinationsSyncAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", RecentDestinationsSyncAdapter.class, getClass().getClassLoader());
    // The manager is keyed by its plain class name with no qualifier, unlike the Context requested
    // just above.
    recentSyncManagerBinding = (Binding<RecentDestinationsSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.RecentDestinationsSyncManager", RecentDestinationsSyncAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Both bindings go into getBindings, not injectMembersBindings, because they are constructor
    // arguments rather than injected fields.
    getBindings.add(contextBinding);
    getBindings.add(recentSyncManagerBinding);
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public RecentDestinationsSyncAdapter newInstance() {
    RecentDestinationsSyncAdapter result = new RecentDestinationsSyncAdapter(contextBinding.get(), recentSyncManagerBinding.get());
    return result;
  }

}
