/*
 * Dagger binding that builds RecentDestinationsSyncManager. attach looks up one binding per
 * constructor argument through the linker, and getDependencies reports those bindings. get and
 * newInstance call the constructor with the current value of each binding. attach must run before
 * get, because the binding fields stay null until then.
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

public final class RecentDestinationsSyncManager$$InjectAdapter extends Binding<RecentDestinationsSyncManager> {
  private Binding<Application> application;
  private Binding<DestinationGateway> destinationGateway;
  private Binding<ConnectivityManager> connectivityManager;
  private Binding<SharedPreferences> preferences;
  private Binding<KillSwitchManager> killSwitchManager;
  private Binding<DMAccountManager> accountManager;

  /**
   * Creates a binding to {@link RecentDestinationsSyncManager}.
   */
  public RecentDestinationsSyncManager$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag and the requiring
    // class. true matches the @Singleton on the target class.
    super("com.velvivia.drivemode.location.model.RecentDestinationsSyncManager", "members/com.velvivia.drivemode.location.model.RecentDestinationsSyncManager", true, RecentDestinationsSyncManager.class);
  }

  /**
   * Requests the bindings for the constructor's dependencies.
   */
  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RecentDestinationsSyncManager.class, getClass().getClassLoader());
    destinationGateway = (Binding<DestinationGateway>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationGateway", RecentDestinationsSyncManager.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", RecentDestinationsSyncManager.class, getClass().getClassLoader());
    // The key carries the DefaultSharedPreferences qualifier, so it resolves the qualified
    // preferences rather than a plain SharedPreferences binding.
    preferences = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", RecentDestinationsSyncManager.class, getClass().getClassLoader());
    killSwitchManager = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", RecentDestinationsSyncManager.class, getClass().getClassLoader());
    accountManager = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", RecentDestinationsSyncManager.class, getClass().getClassLoader());
  }

  @Override
  public RecentDestinationsSyncManager get() {
    return newInstance();
  }

  public RecentDestinationsSyncManager newInstance() {
    // Arguments follow the constructor's order. Each get() is answered by the dependency's own
    // binding, which decides whether that instance is shared.
    RecentDestinationsSyncManager result = new RecentDestinationsSyncManager(application.get(), destinationGateway.get(), connectivityManager.get(), preferences.get(), killSwitchManager.get(), accountManager.get());
    return result;
  }

  /**
   * Reports the bindings the constructor depends on.
   */
  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(destinationGateway);
    getBindings.add(connectivityManager);
    getBindings.add(preferences);
    getBindings.add(killSwitchManager);
    getBindings.add(accountManager);
  }
}
