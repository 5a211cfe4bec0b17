/*
 * Describes AccountModule's single provider to the dependency graph. The adapter registers one
 * binding keyed by DMAccountManager's class name. That binding resolves the five inputs of
 * provideDMAccountManager and calls the method on the module instance it was given. The linker
 * calls attach before get, so the dependency fields are filled before the provider runs, and
 * getDependencies reports the same five bindings for graph checking. The empty arrays and the
 * complete and library flags mirror the @Module annotation on AccountModule.
 */
package com.velvivia.drivemode.account;

import android.os.Handler;

import com.velvivia.android.commons.wrapper.AccountManagerWrapper;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.SessionManager;
import com.velvivia.drivemode.account.model.UserGateway;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for AccountModule.
 */
public final class AccountModule$$ModuleAdapter extends ModuleAdapter<AccountModule> {
  /**
   * Empty because AccountModule's annotation lists no injects entries; STATIC_INJECTIONS and
   * INCLUDES below are empty for the same reason.
   */
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public AccountModule$$ModuleAdapter() {
    // complete is false because the five dependencies come from other modules, and library is true
    // so an unused DMAccountManager binding is not reported as an error.
    super(AccountModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public AccountModule newModule() {
    return new AccountModule();
  }

  @Override
  public void getBindings(BindingsGroup map, AccountModule module) {
    // The key string must match the fully qualified name that injection sites request, or the
    // linker will not find this binding.
    map.contributeProvidesBinding("com.velvivia.drivemode.account.model.DMAccountManager", new ProvideDMAccountManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<DMAccountManager>} implementation which satisfies
   * Dagger's infrastructure requirements to inject the dependencies of
   * {@link AccountModule#provideDMAccountManager(AccountManagerWrapper,
   * Handler, UserGateway, SessionManager, DrivemodeConfig)}.
   */
  public static final class ProvideDMAccountManagerProvidesAdapter extends ProvidesBinding<DMAccountManager>  {
    private final AccountModule module;
    private Binding<AccountManagerWrapper> accountManagerWrapperBinding;
    private Binding<Handler> handlerBinding;
    private Binding<UserGateway> userGatewayBinding;
    private Binding<SessionManager> sessionManagerBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;

    public ProvideDMAccountManagerProvidesAdapter(AccountModule module) {
      // The true flag marks the binding as singleton, matching @Singleton, so the graph reuses the
      // first DMAccountManager it creates; the last two strings name the module and method that
      // supply it.
      super("com.velvivia.drivemode.account.model.DMAccountManager", true, "com.velvivia.drivemode.account.AccountModule", "provideDMAccountManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      accountManagerWrapperBinding = (Binding<AccountManagerWrapper>) linker.requestBinding("com.velvivia.android.commons.wrapper.AccountManagerWrapper", AccountModule.class, getClass().getClassLoader());
      handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", AccountModule.class, getClass().getClassLoader());
      userGatewayBinding = (Binding<UserGateway>) linker.requestBinding("com.velvivia.drivemode.account.model.UserGateway", AccountModule.class, getClass().getClassLoader());
      sessionManagerBinding = (Binding<SessionManager>) linker.requestBinding("com.velvivia.drivemode.account.model.SessionManager", AccountModule.class, getClass().getClassLoader());
      drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", AccountModule.class, getClass().getClassLoader());
    }

    @Override
    public DMAccountManager get() {
      return module.provideDMAccountManager(accountManagerWrapperBinding.get(), handlerBinding.get(), userGatewayBinding.get(), sessionManagerBinding.get(), drivemodeConfigBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(accountManagerWrapperBinding);
      getBindings.add(handlerBinding);
      getBindings.add(userGatewayBinding);
      getBindings.add(sessionManagerBinding);
      getBindings.add(drivemodeConfigBinding);
    }
  }
}
