/*
 * Builds AuthenticatorHelper through its @Inject constructor. attach looks up a binding for each
 * of the five constructor parameters, and getDependencies reports them for graph checking. get
 * asks each binding for a value and passes the values in the constructor's parameter order. attach
 * must run before get, because the binding fields stay null until then.
 */
package com.velvivia.drivemode.account.authenticator;

import com.velvivia.android.commons.wrapper.AccountManagerWrapper;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.DeviceManager;
import com.velvivia.drivemode.account.model.SessionManager;
import com.velvivia.drivemode.location.model.LocationSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} class for {@code AuthenticatorHelper}. This binder handles
 * dependency injection for AuthenticatorHelper.
 */
public final class AuthenticatorHelper$$InjectAdapter extends Binding<AuthenticatorHelper> {
  private Binding<AccountManagerWrapper> accountManagerWrapperBinding;
  private Binding<DMAccountManager> dmAccountManagerBinding;
  private Binding<DeviceManager> deviceManagerBinding;
  private Binding<SessionManager> sessionManagerBinding;
  private Binding<LocationSyncManager> locationSyncManagerBinding;

  public AuthenticatorHelper$$InjectAdapter() {
    // The first key lets AuthenticatorHelper be requested as a dependency and the second serves
    // members injection; the false flag means no singleton, so every get creates a new helper.
    super("com.velvivia.drivemode.account.authenticator.AuthenticatorHelper", "members/com.velvivia.drivemode.account.authenticator.AuthenticatorHelper", false, AuthenticatorHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    accountManagerWrapperBinding = (Binding<AccountManagerWrapper>) linker.requestBinding("com.velvivia.android.commons.wrapper.AccountManagerWrapper", AuthenticatorHelper.class, getClass().getClassLoader());
    dmAccountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", AuthenticatorHelper.class, getClass().getClassLoader());
    deviceManagerBinding = (Binding<DeviceManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DeviceManager", AuthenticatorHelper.class, getClass().getClassLoader());
    sessionManagerBinding = (Binding<SessionManager>) linker.requestBinding("com.velvivia.drivemode.account.model.SessionManager", AuthenticatorHelper.class, getClass().getClassLoader());
    locationSyncManagerBinding = (Binding<LocationSyncManager>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationSyncManager", AuthenticatorHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into getBindings rather than injectMembersBindings, because each value is
    // consumed as a constructor argument when get runs.
    getBindings.add(accountManagerWrapperBinding);
    getBindings.add(dmAccountManagerBinding);
    getBindings.add(deviceManagerBinding);
    getBindings.add(sessionManagerBinding);
    getBindings.add(locationSyncManagerBinding);
  }

  @Override
  public AuthenticatorHelper get() {
    // Arguments follow the constructor's parameter order, so a new constructor parameter also
    // needs a new binding field, a lookup in attach and an entry in getDependencies.
    AuthenticatorHelper result = new AuthenticatorHelper(accountManagerWrapperBinding.get(), dmAccountManagerBinding.get(), deviceManagerBinding.get(), sessionManagerBinding.get(), locationSyncManagerBinding.get());
    return result;
  }
}
