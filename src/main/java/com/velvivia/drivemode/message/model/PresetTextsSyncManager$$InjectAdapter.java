/*
 * Lets the Dagger 1 graph create PresetTextsSyncManager objects. attach requests a binding for
 * each of the six constructor arguments, and getDependencies adds all six to the get set so the
 * linker resolves them before use. get reads each binding and calls the constructor in parameter
 * order. The binding fields are null until attach has run.
 */
package com.velvivia.drivemode.message.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.dravero.datasource.message.gateway.PresetTextsGateway;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PresetTextsSyncManager$$InjectAdapter extends Binding<PresetTextsSyncManager> {
  private Binding<Application> applicationBinding;
  private Binding<ConnectivityManager> connectivityManagerBinding;
  private Binding<PresetTextsGateway> presetTextsGatewayBinding;
  private Binding<SharedPreferences> sharedPreferencesBinding;
  private Binding<KillSwitchManager> killSwitchManagerBinding;
  private Binding<DMAccountManager> accountManagerBinding;

  public PresetTextsSyncManager$$InjectAdapter() {
    // false makes this a non-singleton binding, matching the class's lack of @Singleton, so each
    // get builds a new manager.
    super("com.velvivia.drivemode.message.model.PresetTextsSyncManager", "members/com.velvivia.drivemode.message.model.PresetTextsSyncManager", false, PresetTextsSyncManager.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", PresetTextsSyncManager.class, getClass().getClassLoader());
    connectivityManagerBinding = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", PresetTextsSyncManager.class, getClass().getClassLoader());
    presetTextsGatewayBinding = (Binding<PresetTextsGateway>) linker.requestBinding("com.dravero.datasource.message.gateway.PresetTextsGateway", PresetTextsSyncManager.class, getClass().getClassLoader());
    // The key carries the DefaultSharedPreferences qualifier, so the preferences bound under that
    // qualifier are injected, not an unqualified SharedPreferences.
    sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", PresetTextsSyncManager.class, getClass().getClassLoader());
    killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", PresetTextsSyncManager.class, getClass().getClassLoader());
    accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", PresetTextsSyncManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(applicationBinding);
    getBindings.add(connectivityManagerBinding);
    getBindings.add(presetTextsGatewayBinding);
    getBindings.add(sharedPreferencesBinding);
    getBindings.add(killSwitchManagerBinding);
    getBindings.add(accountManagerBinding);
  }

  @Override
  public PresetTextsSyncManager get() {
    // Arguments must follow the constructor's order: application, connectivity manager, gateway,
    // preferences, kill switch manager, then account manager.
    PresetTextsSyncManager result = new PresetTextsSyncManager(applicationBinding.get(), connectivityManagerBinding.get(), presetTextsGatewayBinding.get(), sharedPreferencesBinding.get(), killSwitchManagerBinding.get(), accountManagerBinding.get());
    return result;
  }

}
