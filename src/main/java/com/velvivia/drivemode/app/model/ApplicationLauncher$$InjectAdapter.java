/*
 * Supplies ApplicationLauncher instances to a Dagger 1 object graph. The linker first calls attach
 * to resolve bindings for the Application, the ApplicationRegistry and a Provider of OverlayToast.
 * Each call to get then builds a new launcher from those three. getDependencies reports them so
 * the graph can validate and link them.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;

import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationLauncher$$InjectAdapter extends Binding<ApplicationLauncher> {
    private Binding<Application> applicationBinding;
    private Binding<ApplicationRegistry> registryBinding;
    private Binding<Provider<OverlayToast>> toastProviderBinding;

    public ApplicationLauncher$$InjectAdapter() {
        // Registers the class name as the provide key and as the members key, with the singleton
        // flag set to true to match the class's @Singleton annotation.
        super("com.velvivia.drivemode.app.model.ApplicationLauncher", "members/com.velvivia.drivemode.app.model.ApplicationLauncher", true, ApplicationLauncher.class);
    }

    public ApplicationLauncher createInstance() {
        return new ApplicationLauncher(this.applicationBinding.get(), this.registryBinding.get(), this.toastProviderBinding.get());
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        // Each binding field stays null until attach runs, so get must not be called before
        // linking.
        this.applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", ApplicationLauncher.class, getClass().getClassLoader());
        this.registryBinding = (Binding<ApplicationRegistry>) linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationRegistry", ApplicationLauncher.class, getClass().getClassLoader());
        this.toastProviderBinding = (Binding<Provider<OverlayToast>>) linker.requestBinding("javax.inject.Provider<com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast>", ApplicationLauncher.class, getClass().getClassLoader());
    }

    @Override // dagger.internal.Binding, javax.inject.Provider
    public ApplicationLauncher get() {
        return createInstance();
    }

    @Override // dagger.internal.Binding
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.applicationBinding);
        getBindings.add(this.registryBinding);
        getBindings.add(this.toastProviderBinding);
    }
}
