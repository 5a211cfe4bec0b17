/*
 * Supplies LocationsSyncAdapter instances to Dagger's object graph through constructor injection.
 * attach looks up the ForService-qualified Context and the LocationSyncManager through the linker,
 * and getDependencies lists them as construction-time dependencies. newInstance reads both
 * bindings and calls the constructor. get delegates to newInstance, and both expect attach to have
 * run first so that the binding fields are set.
 */
package com.velvivia.drivemode.location.sync;

import android.content.Context;

import com.velvivia.drivemode.location.model.LocationSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LocationsSyncAdapter$$InjectAdapter extends Binding {
  private Binding<Context> contextBinding;
  private Binding<LocationSyncManager> locationSyncManagerBinding;

  public LocationsSyncAdapter$$InjectAdapter() {
    super("com.velvivia.drivemode.location.sync.LocationsSyncAdapter", "members/com.velvivia.drivemode.location.sync.LocationsSyncAdapter", false, LocationsSyncAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The annotation prefix in the key selects the Context bound under the ForService qualifier
    // rather than an unqualified Context.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", LocationsSyncAdapter.class, getClass().getClassLoader());
    locationSyncManagerBinding = (Binding<LocationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationSyncManager", LocationsSyncAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(locationSyncManagerBinding);
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public LocationsSyncAdapter newInstance() {
    LocationsSyncAdapter result = new LocationsSyncAdapter(contextBinding.get(), locationSyncManagerBinding.get());
    return result;
  }

}
