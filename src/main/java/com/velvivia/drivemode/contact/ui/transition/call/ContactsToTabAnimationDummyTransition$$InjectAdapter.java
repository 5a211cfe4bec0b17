/*
 * Dagger 1 binding that builds ContactsToTabAnimationDummyTransition from an Activity resolved
 * through the linker. attach must run before get, because get reads the Activity binding that
 * attach fills in.
 */
package com.velvivia.drivemode.contact.ui.transition.call;

import android.app.Activity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactsToTabAnimationDummyTransition$$InjectAdapter extends Binding<ContactsToTabAnimationDummyTransition> {
    /**
     * Null until attach resolves it.
     */
    private Binding<Activity> activityBinding;

    public ContactsToTabAnimationDummyTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.contact.ui.transition.call.ContactsToTabAnimationDummyTransition", "members/com.velvivia.drivemode.contact.ui.transition.call.ContactsToTabAnimationDummyTransition", false, ContactsToTabAnimationDummyTransition.class);
    }

    @Override
    public void attach(Linker linker) {
        activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", ContactsToTabAnimationDummyTransition.class, getClass().getClassLoader());
    }

    @Override
    public ContactsToTabAnimationDummyTransition get() {
        // Not a singleton, so each call builds a new transition with the Activity the binding
        // currently provides.
        ContactsToTabAnimationDummyTransition result = new ContactsToTabAnimationDummyTransition(activityBinding.get());
        return result;
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reports the Activity as a provision dependency so the graph can link and validate it.
        getBindings.add(activityBinding);
    }

}
