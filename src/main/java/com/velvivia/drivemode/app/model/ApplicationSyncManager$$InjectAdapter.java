/*
 * Supplies ApplicationSyncManager to a Dagger 1 object graph. attach resolves one binding per
 * constructor argument through the Linker, getDependencies reports those bindings so the graph can
 * validate and link them, and get builds the instance by reading each binding in constructor
 * order. attach must run before get, because the binding fields stay null until then. The third
 * argument passed to super marks the binding as a singleton, which matches the @Singleton
 * annotation on the class, so the graph keeps the first instance.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ApplicationSyncManager>} that creates ApplicationSyncManager
 * with its injected dependencies.
 */
public final class ApplicationSyncManager$$InjectAdapter extends Binding<ApplicationSyncManager> {

    /**
     * Each field stays null until attach has run, and createInstance reads each one exactly once.
     */
    private Binding<Application> application;
    private Binding<ApplicationGateway> gateway;
    private Binding<ConnectivityManager> connectivityManager;
    private Binding<ApplicationFacade> facade;
    private Binding<SharedPreferences> preferences;
    private Binding<ApplicationRegistry> registry;
    private Binding<KillSwitchManager> killSwitchManager;
    private Binding<DMAccountManager> accountManager;

    /**
     * Creates an unlinked binding to be linked by dagger.
     */
    public ApplicationSyncManager$$InjectAdapter() {
        // The provide key is the plain class name, and the members key carries the members/
        // prefix. The last argument names the type that requires this binding.
        super("com.velvivia.drivemode.app.model.ApplicationSyncManager", "members/com.velvivia.drivemode.app.model.ApplicationSyncManager", true, ApplicationSyncManager.class);
    }

    public ApplicationSyncManager createInstance() {
        // Arguments are read in the exact order of the ApplicationSyncManager constructor
        // parameters. Reordering either side without the other would pass the wrong dependency or
        // fail to compile.
        return new ApplicationSyncManager(application.get(), gateway.get(), connectivityManager.get(), facade.get(), preferences.get(), registry.get(), killSwitchManager.get(), accountManager.get());
    }

    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified type name. The unchecked cast relies on the Linker
        // returning a binding of the requested type.
        application = (Binding<Application>) linker.requestBinding("android.app.Application", ApplicationSyncManager.class, getClass().getClassLoader());
        gateway = (Binding<ApplicationGateway>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationGateway", ApplicationSyncManager.class, getClass().getClassLoader());
        connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", ApplicationSyncManager.class, getClass().getClassLoader());
        facade = (Binding<ApplicationFacade>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationFacade", ApplicationSyncManager.class, getClass().getClassLoader());
        // The key is prefixed with the qualifier annotation, so it resolves the SharedPreferences
        // bound under DefaultSharedPreferences rather than an unqualified one.
        preferences = (Binding<SharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/android.content.SharedPreferences", ApplicationSyncManager.class, getClass().getClassLoader());
        registry = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", ApplicationSyncManager.class, getClass().getClassLoader());
        killSwitchManager = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", ApplicationSyncManager.class, getClass().getClassLoader());
        accountManager = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager", ApplicationSyncManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only provision bindings are added. injectMembersBindings stays empty because the class
        // is built solely through its constructor.
        getBindings.add(application);
        getBindings.add(gateway);
        getBindings.add(connectivityManager);
        getBindings.add(facade);
        getBindings.add(preferences);
        getBindings.add(registry);
        getBindings.add(killSwitchManager);
        getBindings.add(accountManager);
    }

    @Override
    public ApplicationSyncManager get() {
        // No members injection follows construction, and caching of the singleton is left to the
        // graph.
        ApplicationSyncManager result = createInstance();
        return result;
    }
}
