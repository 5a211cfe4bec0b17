/*
 * Dagger binding that builds DestinationSyncManager through its six-argument constructor. The
 * linker calls attach first to resolve one binding per constructor parameter, getDependencies
 * reports those same six to the graph, and get then creates an instance from their current values.
 * The singleton flag passed to the base class lets the graph share one instance instead of
 * building a new one on each request.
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
 * A Injection Binding
 */
public final class DestinationSyncManager$$InjectAdapter extends Binding {
    /**
     * Filled by attach and null until then, so createInstance needs attach to have run first.
     */
    private Binding<Application> applicationBinding;
    private Binding<DestinationGateway> destinationGatewayBinding;
    private Binding<ConnectivityManager> connectivityManagerBinding;
    private Binding<SharedPreferences> sharedPreferencesBinding;
    private Binding<KillSwitchManager> killSwitchManagerBinding;
    private Binding<DMAccountManager> accountManagerBinding;

    public DestinationSyncManager$$InjectAdapter() {
        // Arguments are the key used to provide the type, the key for member injection, the
        // singleton flag and the class that requires these bindings.
        super("com.velvivia.drivemode.location.model.DestinationSyncManager", "members/com.velvivia.drivemode.location.model.DestinationSyncManager", true, DestinationSyncManager.class);
    }

    public DestinationSyncManager createInstance() {
        // Argument order must match the DestinationSyncManager constructor: application, gateway,
        // connectivity, preferences, kill switch, account manager.
        return new DestinationSyncManager(applicationBinding.get(), destinationGatewayBinding.get(), connectivityManagerBinding.get(), sharedPreferencesBinding.get(), killSwitchManagerBinding.get(), accountManagerBinding.get());
    }

    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified type name loaded through this adapter's class loader, with
        // DestinationSyncManager named as the requester.
        applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DestinationSyncManager.class, getClass().getClassLoader());
        destinationGatewayBinding = (Binding<DestinationGateway>) linker.requestBinding("com.velvivia.drivemode.location.model.DestinationGateway", DestinationSyncManager.class, getClass().getClassLoader());
        connectivityManagerBinding = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", DestinationSyncManager.class, getClass().getClassLoader());
        // This key carries the DefaultSharedPreferences qualifier, so only a SharedPreferences
        // bound with that qualifier satisfies it.
        sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", DestinationSyncManager.class, getClass().getClassLoader());
        killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", DestinationSyncManager.class, getClass().getClassLoader());
        accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", DestinationSyncManager.class, getClass().getClassLoader());
    }

    @Override
    public Object get() {
        return createInstance();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // The six entries are the ones requested in attach.
        getBindings.add(applicationBinding);
        getBindings.add(destinationGatewayBinding);
        getBindings.add(connectivityManagerBinding);
        getBindings.add(sharedPreferencesBinding);
        getBindings.add(killSwitchManagerBinding);
        getBindings.add(accountManagerBinding);
    }
}
