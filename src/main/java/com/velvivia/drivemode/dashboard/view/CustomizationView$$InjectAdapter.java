/*
 * Injects CustomizationView's presenter field for the Dagger 1 graph: attach looks up the
 * presenter binding and injectMembers assigns its value.
 */
package com.velvivia.drivemode.dashboard.view;

import com.velvivia.drivemode.dashboard.screen.CustomizationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Member injector for CustomizationView: sets its presenter.
 */
public final class CustomizationView$$InjectAdapter extends Binding<CustomizationView> {
    private Binding<CustomizationScreen.Presenter> presenter;

    public CustomizationView$$InjectAdapter() {
        // A null provide key means this binding only injects members into a view built elsewhere;
        // it never constructs one.
        super(null, "members/com.velvivia.drivemode.dashboard.view.CustomizationView", false, CustomizationView.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<CustomizationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.dashboard.screen.CustomizationScreen$Presenter", CustomizationView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Listed under members injection because only injectMembers uses it.
        injectMembersBindings.add(presenter);
    }

    @Override
    public void injectMembers(CustomizationView object) {
        // Writes the field directly, so the field must be visible from this package.
        object.presenter = presenter.get();
    }

}
