/*
 * Builds a PreferenceSyncManager for the Dagger 1 object graph through constructor injection.
 * attach asks the linker for five bindings by fully qualified type name. getDependencies reports
 * those bindings so the graph links them before anything is created. get then asks each binding
 * for its instance and passes the results to the constructor, so attach must run before get or the
 * binding fields are still null.
 */
package com.velvivia.drivemode.pref.model;

import android.app.Application;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.dravero.datasource.pref.gateway.PreferenceGateway;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PreferenceSyncManager$$InjectAdapter extends Binding<PreferenceSyncManager> {
  private Binding<Application> applicationBinding;
  private Binding<PreferenceGateway> preferenceGatewayBinding;
  private Binding<DrivemodeConfig> drivemodeConfigBinding;
  private Binding<KillSwitchManager> killSwitchManagerBinding;
  private Binding<DMAccountManager> accountManagerBinding;

  public PreferenceSyncManager$$InjectAdapter() {
    // Passes the provide key, the members key, a false singleton flag and the requiring class; get
    // itself builds a new manager on every call.
    super("com.velvivia.drivemode.pref.model.PreferenceSyncManager", "members/com.velvivia.drivemode.pref.model.PreferenceSyncManager", false, PreferenceSyncManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must match the key a module provides for that type, or linking fails for
    // this manager.
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", PreferenceSyncManager.class, getClass().getClassLoader());
    preferenceGatewayBinding = (Binding<PreferenceGateway>) linker.requestBinding("com.dravero.datasource.pref.gateway.PreferenceGateway", PreferenceSyncManager.class, getClass().getClassLoader());
    drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", PreferenceSyncManager.class, getClass().getClassLoader());
    killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", PreferenceSyncManager.class, getClass().getClassLoader());
    accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", PreferenceSyncManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are construction dependencies, and injectMembersBindings stays empty because the
    // manager is built only through its constructor.
    getBindings.add(applicationBinding);
    getBindings.add(preferenceGatewayBinding);
    getBindings.add(drivemodeConfigBinding);
    getBindings.add(killSwitchManagerBinding);
    getBindings.add(accountManagerBinding);
  }

  @Override
  public PreferenceSyncManager get() {
    // Arguments follow the constructor's parameter order: application, gateway, config, kill
    // switch, account manager.
    PreferenceSyncManager result = new PreferenceSyncManager(applicationBinding.get(), preferenceGatewayBinding.get(), drivemodeConfigBinding.get(), killSwitchManagerBinding.get(), accountManagerBinding.get());
    return result;
  }

}
