/*
 * Supplies PreferenceSyncService to the Dagger 1 graph through members injection. get builds the
 * service with its no-argument constructor, sets the syncAdapter field, and then hands the object
 * to DaggerService's members binding so the superclass's fields are injected too.
 */
package com.velvivia.drivemode.pref.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PreferenceSyncService$$InjectAdapter extends Binding<PreferenceSyncService> {
  private Binding<PreferenceSyncAdapter> syncAdapterBinding;
  private Binding<DaggerService> daggerServiceBinding;

  public PreferenceSyncService$$InjectAdapter() {
    super("com.velvivia.drivemode.pref.service.PreferenceSyncService", "members/com.velvivia.drivemode.pref.service.PreferenceSyncService", false, PreferenceSyncService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    syncAdapterBinding = (Binding<PreferenceSyncAdapter>) linker.requestBinding("com.velvivia.drivemode.pref.sync.PreferenceSyncAdapter", PreferenceSyncService.class, getClass().getClassLoader());
    // The "members/" key asks only for DaggerService's field injection, not for a way to construct
    // it. The two trailing flags are passed as false and true.
    daggerServiceBinding = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", PreferenceSyncService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both serve field injection, and construction needs nothing, so getBindings stays empty.
    injectMembersBindings.add(syncAdapterBinding);
    injectMembersBindings.add(daggerServiceBinding);
  }

  @Override
  public void injectMembers(PreferenceSyncService object) {
    // The subclass field is set before the superclass members are injected.
    object.syncAdapter = syncAdapterBinding.get();
    daggerServiceBinding.injectMembers(object);
  }

  @Override
  public PreferenceSyncService get() {
    PreferenceSyncService result = new PreferenceSyncService();
    injectMembers(result);
    return result;
  }

}
