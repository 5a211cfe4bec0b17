/*
 * Dagger binding that builds TripEndpointsRecorder by constructor injection. attach must run first
 * to resolve the four dependency bindings; getDependencies then reports them to the graph, and
 * get() calls each binding's get() and passes the results to the constructor. They are reported as
 * get bindings, with none for member injection, because the class takes all its dependencies
 * through the constructor.
 */
package com.velvivia.drivemode.profile.utils;

import android.content.Context;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding<T>} implementation for injecting {@link TripEndpointsRecorder}
 */
public final class TripEndpointsRecorder$$InjectAdapter extends Binding<TripEndpointsRecorder> {
    /**
     * Filled by attach and null before it, so get() relies on attach having run.
     */
    private Binding<Context> contextBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;
    private Binding<LocationFacade> locationFacadeBinding;
    private Binding<AnalyticsManager> analyticsManagerBinding;

    public TripEndpointsRecorder$$InjectAdapter() {
        // The keys name the class for provision and for member injection; true marks the binding
        // as a singleton, matching @Singleton on the class.
        super("com.velvivia.drivemode.profile.utils.TripEndpointsRecorder",
                "members/com.velvivia.drivemode.profile.utils.TripEndpointsRecorder",
                true,
                TripEndpointsRecorder.class);
    }

    /**
    * Used by the framework to give the Binding a chance to link to other Bindings that it needs.
    */
    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so only a Context bound with that
        // qualifier satisfies it.
        contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", TripEndpointsRecorder.class, getClass().getClassLoader());
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", TripEndpointsRecorder.class, getClass().getClassLoader());
        locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", TripEndpointsRecorder.class, getClass().getClassLoader());
        analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", TripEndpointsRecorder.class, getClass().getClassLoader());
    }

    /**
    * Used by the framework to get the getDependencies/fields for this Binding.
    */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        getBindings.add(drivemodeConfigBinding);
        getBindings.add(locationFacadeBinding);
        getBindings.add(analyticsManagerBinding);
    }

    /**
    * Returns the fully-injected {@link TripEndpointsRecorder}.
    */
    @Override
    public TripEndpointsRecorder get() {
        // Argument order must match the constructor: context, config, location facade, analytics
        // manager.
        return new TripEndpointsRecorder(contextBinding.get(), drivemodeConfigBinding.get(), locationFacadeBinding.get(), analyticsManagerBinding.get());
    }
}
