/*
 * Dagger binding that builds AccountManagerWrapper: attach asks the linker for the Application
 * binding, get makes a wrapper from that Application, and getDependencies reports the same
 * binding. attach must run before get, or applicationBinding is still null.
 */
package com.velvivia.android.commons.wrapper;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AccountManagerWrapper$$InjectAdapter extends Binding<AccountManagerWrapper> {
  private Binding<Application> applicationBinding;

  public AccountManagerWrapper$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching the class's @Singleton, so the graph
    // keeps one wrapper even though get builds a new one on each call.
    super("com.velvivia.android.commons.wrapper.AccountManagerWrapper", "members/com.velvivia.android.commons.wrapper.AccountManagerWrapper", true, AccountManagerWrapper.class);
  }

  public AccountManagerWrapper createInstance() {
    return new AccountManagerWrapper(applicationBinding.get());
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", AccountManagerWrapper.class, getClass().getClassLoader());
  }

  @Override
  public AccountManagerWrapper get() {
    return createInstance();
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
  }

}
