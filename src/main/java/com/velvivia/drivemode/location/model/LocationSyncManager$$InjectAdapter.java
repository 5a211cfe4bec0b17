/*
 * Dagger binding that builds the singleton LocationSyncManager: attach resolves one binding per
 * constructor parameter, getDependencies reports them to the graph, and get calls the constructor
 * with their values. The linker must call attach before get, since the fields stay null until
 * then.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<LocationSyncManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated constructor of {@link LocationSyncManager}.
 * </ul>
 */
public final class LocationSyncManager$$InjectAdapter extends Binding<LocationSyncManager> {
  private Binding<Application> application;
  private Binding<LocationGateway> gateway;
  private Binding<ConnectivityManager> connectivityManager;
  private Binding<SharedPreferences> preferences;
  private Binding<KillSwitchManager> killSwitchManager;
  private Binding<DMAccountManager> accountManager;

  public LocationSyncManager$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, true for a singleton binding
    // to match @Singleton, and the class that requires it.
    super("com.velvivia.drivemode.location.model.LocationSyncManager", "members/com.velvivia.drivemode.location.model.LocationSyncManager", true, LocationSyncManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a type name, and LocationSyncManager.class is passed as the class that needs it
    // if the key cannot be bound.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", LocationSyncManager.class, getClass().getClassLoader());
    gateway = (Binding<LocationGateway>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationGateway", LocationSyncManager.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", LocationSyncManager.class, getClass().getClassLoader());
    // The qualifier prefix selects the SharedPreferences bound with @DefaultSharedPreferences, as
    // the constructor parameter asks; a bare type key would look for an unqualified binding.
    preferences = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", LocationSyncManager.class, getClass().getClassLoader());
    killSwitchManager = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", LocationSyncManager.class, getClass().getClassLoader());
    accountManager = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", LocationSyncManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six are constructor dependencies; nothing goes into injectMembersBindings because no
    // fields are injected.
    getBindings.add(application);
    getBindings.add(gateway);
    getBindings.add(connectivityManager);
    getBindings.add(preferences);
    getBindings.add(killSwitchManager);
    getBindings.add(accountManager);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public LocationSyncManager get() {
    // Builds a new instance on each call; the graph keeps a single one through the singleton flag
    // passed to super.
    return new LocationSyncManager(application.get(), gateway.get(), connectivityManager.get(), preferences.get(), killSwitchManager.get(), accountManager.get());
  }

}
