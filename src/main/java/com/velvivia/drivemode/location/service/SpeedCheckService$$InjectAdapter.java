package com.velvivia.drivemode.location.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.location.model.LocationFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} inject adapter for {@link SpeedCheckService }.
 */
public final class SpeedCheckService$$InjectAdapter extends Binding<SpeedCheckService> {
    private Binding<LocationFacade> locationFacade;
    private Binding<DaggerService> supertype;

    public SpeedCheckService$$InjectAdapter() {
        // Both provide and members keys are set, so get() can construct the service. It is not a
        // singleton.
        super("com.velvivia.drivemode.location.service.SpeedCheckService", "members/com.velvivia.drivemode.location.service.SpeedCheckService", false, SpeedCheckService.class);
    }

    /**
     * Requests the bindings this adapter depends on.
     */
    @Override
    public void attach(Linker linker) {
        locationFacade = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", SpeedCheckService.class, getClass().getClassLoader());
        // The DaggerService members binding may carry no injections, so it is requested without
        // requiring any.
        supertype = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", SpeedCheckService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Gathers the dependencies of this {@code Binding}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(locationFacade);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of {@code com.velvivia.drivemode.location.service.SpeedCheckService}.
     *
     * @return the new, injected instance.
     */
    @Override
    public SpeedCheckService get() {
        // Each call returns a fresh instance.
        SpeedCheckService result = new SpeedCheckService();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields of {@code object}.
     *
     * @param object the instance to inject.
     */
    @Override
    public void injectMembers(SpeedCheckService object) {
        object.locationFacade = locationFacade.get();
        // The local field is injected before the DaggerService fields.
        supertype.injectMembers(object);
    }

}
