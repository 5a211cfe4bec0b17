/*
 * Dagger binding that builds SessionManager from the Application and the SessionGateway. attach
 * looks up both dependency bindings by their type-name keys. get passes their instances to the
 * constructor, and getDependencies reports them to the graph for validation.
 */
package com.velvivia.drivemode.account.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SessionManager$$InjectAdapter extends Binding<SessionManager> {
    private Binding<Application> applicationBinding;
    private Binding<SessionGateway> sessionGatewayBinding;

    public SessionManager$$InjectAdapter() {
        // The third argument true marks the binding as singleton, which matches the @Singleton
        // annotation on SessionManager.
        super("com.velvivia.drivemode.account.model.SessionManager", "members/com.velvivia.drivemode.account.model.SessionManager", true, com.velvivia.drivemode.account.model.SessionManager.class);
    }

    @Override
    public void attach(Linker linker) {
        applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", com.velvivia.drivemode.account.model.SessionManager.class, getClass().getClassLoader());
        sessionGatewayBinding = (Binding<SessionGateway>) linker.requestBinding("com.velvivia.drivemode.account.model.SessionGateway", com.velvivia.drivemode.account.model.SessionManager.class, getClass().getClassLoader());
    }

    @Override
    public com.velvivia.drivemode.account.model.SessionManager get() {
        // Relies on attach having filled both binding fields first.
        return new com.velvivia.drivemode.account.model.SessionManager(applicationBinding.get(), sessionGatewayBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(applicationBinding);
        getBindings.add(sessionGatewayBinding);
    }
}
