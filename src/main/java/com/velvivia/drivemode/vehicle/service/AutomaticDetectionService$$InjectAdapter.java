/*
 * Creates AutomaticDetectionService instances and fills their injected fields, including those
 * declared on the DaggerService superclass. attach resolves bindings for the overlay facade,
 * payments and the superclass members. create calls the no-argument constructor and then runs
 * injectFields, which sets the two fields of this class and hands the target to the superclass
 * members binding.
 */
package com.velvivia.drivemode.vehicle.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} implementation
 * used by Dagger to create instances of AutomaticDetectionService and inject their members.
 */
public final class AutomaticDetectionService$$InjectAdapter extends Binding {

    private Binding<OverlayServiceFacade> overlayServiceBinding;
    private Binding<Payments> paymentsBinding;
    /**
     * A members-only binding, used to inject the superclass fields rather than to produce a value.
     */
    private Binding<DaggerService> daggerServiceBinding;

    @Override
    public Object get() {
        return create();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((AutomaticDetectionService) object);
    }


    public AutomaticDetectionService$$InjectAdapter() {
        super("com.velvivia.drivemode.vehicle.service.AutomaticDetectionService",
                "members/com.velvivia.drivemode.vehicle.service.AutomaticDetectionService",
                false, AutomaticDetectionService.class);
    }

    @Override
    public void attach(Linker linker) {
        overlayServiceBinding = (Binding<OverlayServiceFacade>) linker.requestBinding(
                "com.velvivia.drivemode.overlay2.OverlayServiceFacade",
                AutomaticDetectionService.class, getClass().getClassLoader());
        paymentsBinding = (Binding<Payments>) linker.requestBinding(
                "com.velvivia.drivemode.activation.model.Payments",
                AutomaticDetectionService.class, getClass().getClassLoader());
        // Because the key has the members prefix, this resolves the members injector of
        // DaggerService. The two extra arguments are passed exactly as given.
        daggerServiceBinding = (Binding<DaggerService>) linker.requestBinding(
                "members/com.velvivia.android.dagger.service.DaggerService",
                AutomaticDetectionService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // The overlay and payments bindings are read with get, yet they are listed as members
        // dependencies because they only feed field injection.
        injectMembersBindings.add(overlayServiceBinding);
        injectMembersBindings.add(paymentsBinding);
        injectMembersBindings.add(daggerServiceBinding);
    }

    public AutomaticDetectionService create() {
        AutomaticDetectionService result = new AutomaticDetectionService();
        injectFields(result);
        return result;
    }

    public void injectFields(AutomaticDetectionService target) {
        target.overlayService = overlayServiceBinding.get();
        target.payments = paymentsBinding.get();
        // Superclass fields are injected after the fields of this class.
        daggerServiceBinding.injectMembers(target);
    }

}
