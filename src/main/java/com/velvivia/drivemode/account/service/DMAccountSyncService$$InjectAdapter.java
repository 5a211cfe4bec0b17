/*
 * Builds DMAccountSyncService objects and fills their injected fields. attach looks up the
 * bindings, getDependencies reports them, and get or injectMembers then read them, so attach must
 * run before either.
 */
package com.velvivia.drivemode.account.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.account.sync.AccountSyncAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DMAccountSyncService$$InjectAdapter extends Binding<DMAccountSyncService> {
  private Binding<AccountSyncAdapter> accountSyncAdapter;
  private Binding<DaggerService> supertype;

  public DMAccountSyncService$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call constructs a new
    // service.
    super("com.velvivia.drivemode.account.service.DMAccountSyncService", "members/com.velvivia.drivemode.account.service.DMAccountSyncService", false, DMAccountSyncService.class);
  }

  @Override
  public void attach(Linker linker) {
    accountSyncAdapter = (Binding<AccountSyncAdapter>) linker.requestBinding("com.velvivia.drivemode.account.sync.AccountSyncAdapter", DMAccountSyncService.class, getClass().getClassLoader());
    // The "members/" key asks for the parent class's field injector rather than a provider;
    // injectMembers applies it after setting this class's own field.
    supertype = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", DMAccountSyncService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go in the members set because they are used only by injectMembers, never by a
    // constructor.
    injectMembersBindings.add(accountSyncAdapter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DMAccountSyncService get() {
    DMAccountSyncService result = new DMAccountSyncService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DMAccountSyncService object) {
    object.accountSyncAdapter = accountSyncAdapter.get();
    supertype.injectMembers(object);
  }

}
