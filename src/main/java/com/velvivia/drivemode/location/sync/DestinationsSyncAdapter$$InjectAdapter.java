/*
 * Builds DestinationsSyncAdapter instances for Dagger's object graph by constructor injection.
 * attach asks the linker for a Context bound under the ForService qualifier and for a
 * DestinationSyncManager. getDependencies reports both as dependencies needed at construction.
 * get, through newInstance, reads each binding and passes the values to the constructor. attach
 * must have run before get, or both binding fields are still null.
 */
package com.velvivia.drivemode.location.sync;

import android.content.Context;

import com.velvivia.drivemode.location.model.DestinationSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DestinationsSyncAdapter$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<DestinationSyncManager> syncManagerBinding;

  public DestinationsSyncAdapter$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get builds a new adapter.
    super("com.velvivia.drivemode.location.sync.DestinationsSyncAdapter", "members/com.velvivia.drivemode.location.sync.DestinationsSyncAdapter", false, DestinationsSyncAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", DestinationsSyncAdapter.class, getClass().getClassLoader());
    syncManagerBinding = (Binding<DestinationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationSyncManager", DestinationsSyncAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(syncManagerBinding);
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public DestinationsSyncAdapter newInstance() {
    DestinationsSyncAdapter result = new DestinationsSyncAdapter(contextBinding.get(), syncManagerBinding.get());
    return result;
  }

}
