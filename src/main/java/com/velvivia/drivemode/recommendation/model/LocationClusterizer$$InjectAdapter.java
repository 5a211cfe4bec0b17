/*
 * Supplies LocationClusterizer instances to the object graph through constructor injection. attach
 * must run before create, because it resolves the Application binding that getDependencies reports
 * and that create reads. create builds a new LocationClusterizer on each call.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} implementation
 * used by Dagger to create instances of LocationClusterizer.
 */
public final class LocationClusterizer$$InjectAdapter extends Binding {

    /**
     * Null until attach resolves it, so calling get or create before linking throws a
     * NullPointerException.
     */
    private Binding<Application> applicationBinding;

    @Override
    public Object get() {
        return create();
    }

    public LocationClusterizer$$InjectAdapter() {
        super("com.velvivia.drivemode.recommendation.model.LocationClusterizer",
                "members/com.velvivia.drivemode.recommendation.model.LocationClusterizer", false,
                LocationClusterizer.class);
    }

    @Override
    public void attach(Linker linker) {
        applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application",
                LocationClusterizer.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        getBindings.add(applicationBinding);
    }

    public LocationClusterizer create() {
        return new LocationClusterizer(applicationBinding.get());
    }


}
