/*
 * Dagger binding that builds RewardMilesSyncManager from seven dependencies. attach looks up one
 * binding per constructor parameter by key. getDependencies reports all seven so the linker can
 * resolve them. newInstance takes a value from each binding and passes them in constructor order.
 * attach has to run before get or newInstance, since every binding field starts out null.
 */
package com.velvivia.drivemode.reward.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RewardMilesSyncManager$$InjectAdapter extends Binding<RewardMilesSyncManager> {
  private Binding<Application> applicationBinding;
  private Binding<RewardMilesManager> milesManagerBinding;
  private Binding<RewardMilesGateway> gatewayBinding;
  private Binding<ConnectivityManager> connectivityManagerBinding;
  private Binding<SharedPreferences> preferencesBinding;
  private Binding<KillSwitchManager> killSwitchManagerBinding;
  private Binding<DMAccountManager> accountManagerBinding;

  public RewardMilesSyncManager$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key; true flags the
    // binding as a singleton, and the class is passed as the requester.
    super("com.velvivia.drivemode.reward.model.RewardMilesSyncManager", "members/com.velvivia.drivemode.reward.model.RewardMilesSyncManager", true, RewardMilesSyncManager.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", RewardMilesSyncManager.class, getClass().getClassLoader());
    milesManagerBinding = (Binding<RewardMilesManager>) linker.requestBinding("com.velvivia.drivemode.reward.model.RewardMilesManager", RewardMilesSyncManager.class, getClass().getClassLoader());
    gatewayBinding = (Binding<RewardMilesGateway>) linker.requestBinding("com.velvivia.drivemode.reward.model.RewardMilesGateway", RewardMilesSyncManager.class, getClass().getClassLoader());
    connectivityManagerBinding = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", RewardMilesSyncManager.class, getClass().getClassLoader());
    // The key puts the DefaultSharedPreferences qualifier before the SharedPreferences type. It
    // therefore resolves the qualified preferences that the constructor's
    // @DefaultSharedPreferences parameter expects, not an unqualified SharedPreferences binding.
    preferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", RewardMilesSyncManager.class, getClass().getClassLoader());
    killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", RewardMilesSyncManager.class, getClass().getClassLoader());
    accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", RewardMilesSyncManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into getBindings because they are constructor arguments; injectMembersBindings
    // stays empty because this binding adds no member-injection dependencies.
    getBindings.add(applicationBinding);
    getBindings.add(milesManagerBinding);
    getBindings.add(gatewayBinding);
    getBindings.add(connectivityManagerBinding);
    getBindings.add(preferencesBinding);
    getBindings.add(killSwitchManagerBinding);
    getBindings.add(accountManagerBinding);
  }

  @Override public RewardMilesSyncManager get() {
    return newInstance();
  }

  public RewardMilesSyncManager newInstance() {
    // Arguments must stay in constructor order: application, miles manager, gateway, connectivity
    // manager, preferences, kill switch manager, account manager.
    return new RewardMilesSyncManager(applicationBinding.get(), milesManagerBinding.get(), gatewayBinding.get(), connectivityManagerBinding.get(), preferencesBinding.get(), killSwitchManagerBinding.get(), accountManagerBinding.get());
  }

}
