/*
 * Builds DrivemodeApiService objects for Dagger's runtime graph by hand. attach asks the Linker
 * for bindings to the overlay facade, the package validator and the DaggerService supertype's
 * members, and create or injectMembers then fills a service from them. The three binding fields
 * stay null until attach runs, so get, create and injectFields depend on attach having been called
 * first.
 */
package com.velvivia.drivemode.api.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.api.utils.PackageValidator;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Creates {@code DrivemodeApiService} instances and injects their members.
 */
public final class DrivemodeApiService$$InjectAdapter extends Binding {
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    private Binding<PackageValidator> packageValidatorBinding;
    private Binding<DaggerService> daggerServiceBinding;

    public DrivemodeApiService$$InjectAdapter() {
        // The first key names the provided type and the members/ key names its member injection;
        // false marks the binding as not a singleton.
        super("com.velvivia.drivemode.api.service.DrivemodeApiService", "members/com.velvivia.drivemode.api.service.DrivemodeApiService", false, DrivemodeApiService.class);
    }

    public DrivemodeApiService create() {
        DrivemodeApiService result = new DrivemodeApiService();
        injectFields(result);
        return result;
    }

    public void injectFields(DrivemodeApiService object) {
        // The fields are assigned directly, which works because they are package-visible in
        // DrivemodeApiService and this adapter sits in the same package.
        object.overlayServiceFacade = overlayServiceFacadeBinding.get();
        object.packageValidator = packageValidatorBinding.get();
        // Superclass members are injected after this class's own fields, through the supertype's
        // members binding.
        daggerServiceBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", DrivemodeApiService.class, getClass().getClassLoader());
        packageValidatorBinding = (Binding<PackageValidator>) linker.requestBinding("com.velvivia.drivemode.api.utils.PackageValidator", DrivemodeApiService.class, getClass().getClassLoader());
        // The members/ key asks for member injection of the DaggerService supertype rather than
        // for a provided instance.
        daggerServiceBinding = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", DrivemodeApiService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public Object get() {
        // Every get call builds a new service, in line with the non-singleton flag passed to the
        // constructor.
        return create();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // All three feed fields rather than constructor arguments, so each is listed as a
        // member-injection dependency.
        injectMembersBindings.add(overlayServiceFacadeBinding);
        injectMembersBindings.add(packageValidatorBinding);
        injectMembersBindings.add(daggerServiceBinding);
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((DrivemodeApiService) object);
    }

}
