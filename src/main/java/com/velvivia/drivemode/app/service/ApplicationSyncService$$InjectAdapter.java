/*
 * Lets Dagger 1's runtime create and field-inject ApplicationSyncService. attach resolves two
 * bindings: the sync adapter and the members binding of DaggerService. getDependencies reports
 * both as members-injection dependencies, because they only fill fields. get builds the service
 * with its no-arg constructor and then injects it. attach must run before get or injectMembers,
 * since both read the bindings it stores.
 */
package com.velvivia.drivemode.app.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.app.sync.ApplicationSyncAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ApplicationSyncService$$InjectAdapter extends Binding<ApplicationSyncService> {
  private Binding<ApplicationSyncAdapter> syncAdapter;
  private Binding<DaggerService> supertype;

  public ApplicationSyncService$$InjectAdapter() {
    // The first key provides instances and the "members/" key only injects fields; the false flag
    // marks the binding as not a singleton.
    super("com.velvivia.drivemode.app.service.ApplicationSyncService", "members/com.velvivia.drivemode.app.service.ApplicationSyncService", false, ApplicationSyncService.class);
  }

  @Override
  public void attach(Linker linker) {
    syncAdapter = (Binding<ApplicationSyncAdapter>) linker.requestBinding("com.velvivia.drivemode.app.sync.ApplicationSyncAdapter", ApplicationSyncService.class, getClass().getClassLoader());
    // The trailing false/true arguments let the superclass members binding link even when
    // DaggerService declares no injectable members of its own.
    supertype = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", ApplicationSyncService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(syncAdapter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ApplicationSyncService get() {
    ApplicationSyncService result = new ApplicationSyncService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationSyncService object) {
    object.syncAdapter = syncAdapter.get();
    // The subclass field is set first, then the superclass step fills DaggerService's own injected
    // fields on the same object.
    supertype.injectMembers(object);
  }

}
