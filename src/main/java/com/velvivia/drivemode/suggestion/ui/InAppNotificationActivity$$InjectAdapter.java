/*
 * Lets the dependency graph build and inject InAppNotificationActivity by forwarding to the
 * MortarActivity members binding that attach looks up. attach must run before get or
 * injectMembers, which would otherwise dereference a null supertype.
 */
package com.velvivia.drivemode.suggestion.ui;

import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InAppNotificationActivity>}: the activity has no fields of its own, so only the
 * supertype's members are injected.
 */
public final class InAppNotificationActivity$$InjectAdapter extends Binding<InAppNotificationActivity> {
    private Binding<MortarActivity> supertype;

    public InAppNotificationActivity$$InjectAdapter() {
        super("com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity", "members/com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity", false, InAppNotificationActivity.class);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", InAppNotificationActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public InAppNotificationActivity get() {
        InAppNotificationActivity result = new InAppNotificationActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(InAppNotificationActivity object) {
        // The type extra is read from the intent at run time, not injected, so the supertype's
        // members are all there is to fill.
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

}
