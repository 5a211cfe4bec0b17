/*
 * Supplies FavoriteApplicationsStore to a Dagger 1 object graph. attach resolves bindings for the
 * Application, DrivemodeConfig, ApplicationRegistry and a qualified Handler, getDependencies
 * reports them, and get passes them to the constructor. attach must run first, since the fields
 * are null before it. The false singleton flag passed to super means this binding builds a new
 * store on each get.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.os.Handler;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FavoriteApplicationsStore>} that creates FavoriteApplicationsStore
 * with its injected dependencies.
 */
public final class FavoriteApplicationsStore$$InjectAdapter extends Binding<FavoriteApplicationsStore> {

    private Binding<Application> application;
    private Binding<DrivemodeConfig> config;
    private Binding<ApplicationRegistry> registry;
    private Binding<Handler> handler;

    /**
     * Creates an unlinked binding to be linked by dagger.
     */
    public FavoriteApplicationsStore$$InjectAdapter() {
        super("com.velvivia.drivemode.app.model.FavoriteApplicationsStore", "members/com.velvivia.drivemode.app.model.FavoriteApplicationsStore", false, FavoriteApplicationsStore.class);
    }

    public FavoriteApplicationsStore createInstance() {
        // Argument order must match the FavoriteApplicationsStore constructor: application,
        // config, registry, handler.
        return new FavoriteApplicationsStore(application.get(), config.get(), registry.get(), handler.get());
    }

    @Override
    public void attach(Linker linker) {
        application = (Binding<Application>) linker.requestBinding("android.app.Application", FavoriteApplicationsStore.class, getClass().getClassLoader());
        config = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", FavoriteApplicationsStore.class, getClass().getClassLoader());
        registry = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", FavoriteApplicationsStore.class, getClass().getClassLoader());
        // The ForHandlerThread qualifier in the key selects the Handler bound under that
        // annotation. The store uses it for content observer callbacks and as the looper its
        // observed queries subscribe on.
        handler = (Binding<Handler>) linker.requestBinding("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", FavoriteApplicationsStore.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only constructor dependencies are reported; injectMembersBindings stays empty.
        getBindings.add(application);
        getBindings.add(config);
        getBindings.add(registry);
        getBindings.add(handler);
    }

    @Override
    public FavoriteApplicationsStore get() {
        FavoriteApplicationsStore result = createInstance();
        return result;
    }
}
