package com.velvivia.drivemode.profile.utils;

import com.velvivia.drivemode.analytics.model.CountryGateway;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding<T>} implementation for injecting {@link CountryChecker}
 */
public final class CountryChecker$$InjectAdapter extends Binding<CountryChecker> {
    private Binding<DrivemodeConfig> drivemodeConfigBinding;
    private Binding<CountryGateway> countryGatewayBinding;

    public CountryChecker$$InjectAdapter() {
        // The keys are the fully qualified class name. The true flag marks the binding a
        // singleton, matching @Singleton on CountryChecker.
        super("com.velvivia.drivemode.profile.utils.CountryChecker",
                "members/com.velvivia.drivemode.profile.utils.CountryChecker",
                true,
                CountryChecker.class);
    }

    /**
    * Used by the framework to give the Binding a chance to link to other Bindings that it needs.
    */
    @Override
    public void attach(Linker linker) {
        // The keys must match how DrivemodeConfig and CountryGateway are provided. CountryChecker
        // is named as the requester of both.
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", CountryChecker.class, getClass().getClassLoader());
        countryGatewayBinding = (Binding<CountryGateway>) linker.requestBinding("com.velvivia.drivemode.analytics.model.CountryGateway", CountryChecker.class, getClass().getClassLoader());
    }

    /**
    * Used by the framework to get the getDependencies/fields for this Binding.
    */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both constructor dependencies are listed. injectBindings stays empty because
        // CountryChecker has no injected fields.
        getBindings.add(drivemodeConfigBinding);
        getBindings.add(countryGatewayBinding);
    }

    /**
    * Returns the fully-injected {@link CountryChecker}.
    */
    @Override
    public CountryChecker get() {
        // Arguments must follow the order of the CountryChecker constructor.
        return new CountryChecker(drivemodeConfigBinding.get(), countryGatewayBinding.get());
    }
}
