/*
 * Dagger binding that builds ContactUserManager. attach asks the linker for bindings of the three
 * constructor arguments, getDependencies reports those same bindings back to the graph, and get
 * constructs an instance from their current values. attach must run before get, because the three
 * binding fields stay null until the linker fills them.
 */
package com.velvivia.drivemode.contact.model;

import android.app.Application;
import android.os.Handler;

import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates {@link ContactUserManager}.
 */
public final class ContactUserManager$$InjectAdapter extends Binding {
    private Binding<Application> applicationBinding;
    private Binding<DrivemodeConfig> configBinding;
    private Binding<Handler> handlerBinding;

    public ContactUserManager$$InjectAdapter() {
        // The first key names what this binding provides and the second its members-injection key;
        // the true flag marks the binding as a singleton, matching the class's @Singleton
        // annotation.
        super("com.velvivia.drivemode.contact.model.ContactUserManager",
                "members/com.velvivia.drivemode.contact.model.ContactUserManager", true,
                ContactUserManager.class);
    }

    /**
     * Links the dependencies of this binding.
     */
    @Override
    public void attach(Linker linker) {
        applicationBinding = (Binding<Application>) linker.requestBinding(
                "android.app.Application", ContactUserManager.class, getClass().getClassLoader());
        configBinding = (Binding<DrivemodeConfig>) linker.requestBinding(
                "com.velvivia.drivemode.pref.model.DrivemodeConfig", ContactUserManager.class,
                getClass().getClassLoader());
        // The key carries the ForHandlerThread qualifier, so it resolves only to the qualified
        // Handler binding and not to a plain Handler.
        handlerBinding = (Binding<Handler>) linker.requestBinding(
                "@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler",
                ContactUserManager.class, getClass().getClassLoader());
    }

    /**
     * Adds the dependencies of this binding to {@code getBindings}.
     */
    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(applicationBinding);
        getBindings.add(configBinding);
        getBindings.add(handlerBinding);
    }

    /**
     * Returns a new instance of {@code ContactUserManager}.
     */
    @Override
    public ContactUserManager get() {
        // Each call constructs a new manager; singleton reuse depends on how the linker wraps this
        // binding.
        ContactUserManager result = new ContactUserManager(applicationBinding.get(),
                configBinding.get(), handlerBinding.get());
        return result;
    }
}
