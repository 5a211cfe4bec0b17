/*
 * Provides AccountSyncAdapter objects through their injected constructor. attach resolves the
 * context and account manager bindings, getDependencies lists them as needed to construct, and get
 * passes their values in the constructor's parameter order.
 */
package com.velvivia.drivemode.account.sync;

import android.content.Context;

import com.velvivia.drivemode.account.model.DMAccountManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AccountSyncAdapter$$InjectAdapter extends Binding<AccountSyncAdapter> {
  private Binding<Context> contextBinding;
  private Binding<DMAccountManager> accountManagerBinding;

  public AccountSyncAdapter$$InjectAdapter() {
    // false means not a singleton, so each get builds a new adapter.
    super("com.velvivia.drivemode.account.sync.AccountSyncAdapter", "members/com.velvivia.drivemode.account.sync.AccountSyncAdapter", false, AccountSyncAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key carries the ForService qualifier, so only a Context bound with that annotation
    // matches, not an unqualified one.
    contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", AccountSyncAdapter.class, getClass().getClassLoader());
    accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", AccountSyncAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(accountManagerBinding);
  }

  @Override
  public AccountSyncAdapter get() {
    return new AccountSyncAdapter(contextBinding.get(), accountManagerBinding.get());
  }

}
