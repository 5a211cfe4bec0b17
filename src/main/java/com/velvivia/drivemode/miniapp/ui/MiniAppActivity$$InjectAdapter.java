package com.velvivia.drivemode.miniapp.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MiniAppActivity>} that injects the fields annotated
 * with {@code javax.inject.Inject}.
 */
public final class MiniAppActivity$$InjectAdapter extends Binding<MiniAppActivity> {
    private Binding<ContentActivityHelper> activityHelper;
    private Binding<MortarActivity> supertype;

    public MiniAppActivity$$InjectAdapter() {
        // The members key is used because only field injection applies. The false marks it as not
        // a singleton.
        super("com.velvivia.drivemode.miniapp.ui.MiniAppActivity", "members/com.velvivia.drivemode.miniapp.ui.MiniAppActivity", false, MiniAppActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        activityHelper = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", MiniAppActivity.class, getClass().getClassLoader());
        // Requested as a library binding that need not have injections, so linking does not fail
        // if MortarActivity has no @Inject fields.
        supertype = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", MiniAppActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Creates a new {@code MiniAppActivity} and injects its members.
     */
    @Override
    public MiniAppActivity get() {
        // The activity is built with its no-arg constructor and then gets its fields injected.
        MiniAppActivity result = new MiniAppActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @javax.inject.Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(MiniAppActivity object) {
        object.activityHelper = activityHelper.get();
        // The subclass field is set first, then the supertype's fields.
        supertype.injectMembers(object);
    }

    /**
     * Adds the dependent bindings to the given set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies, and getBindings stays empty.
        injectMembersBindings.add(activityHelper);
        injectMembersBindings.add(supertype);
    }

}
