/*
 * Dagger binding that builds AccountService with its no-argument constructor; the true flag passed
 * to the superclass marks the binding as a singleton.
 */
package com.velvivia.drivemode.account.model;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class AccountService$$InjectAdapter extends Binding<AccountService> implements Provider<AccountService> {
  public AccountService$$InjectAdapter() {
    super("com.velvivia.drivemode.account.model.AccountService", "members/com.velvivia.drivemode.account.model.AccountService", true, AccountService.class);
  }

  @Override
  public AccountService get() {
    AccountService result = new AccountService();
    return result;
  }

}
