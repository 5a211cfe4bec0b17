/*
 * Dagger binding for TripShareActivity. attach must run first, to look up the members binding of
 * MortarActivity. After that, get builds the activity with its no-argument constructor, and
 * injectMembers hands the object to that binding. getDependencies reports the binding as a
 * members-injection dependency, so the linker checks it.
 */
package com.velvivia.drivemode.tripsharing;

import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TripShareActivity>}: the activity has no fields of its own, so only the
 * supertype's members are injected.
 */
public final class TripShareActivity$$InjectAdapter extends Binding<TripShareActivity> {
    private Binding<MortarActivity> supertype;

    public TripShareActivity$$InjectAdapter() {
        super("com.velvivia.drivemode.tripsharing.TripShareActivity", "members/com.velvivia.drivemode.tripsharing.TripShareActivity", false, TripShareActivity.class);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", TripShareActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public TripShareActivity get() {
        TripShareActivity result = new TripShareActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TripShareActivity object) {
        // All injection is delegated, since TripShareActivity declares no injected fields.
        // supertype is null until attach has run.
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

}
