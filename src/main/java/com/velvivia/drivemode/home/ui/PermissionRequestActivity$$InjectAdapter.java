package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PermissionRequestActivity>} implementation which injects the
 * {@code @Inject} fields of {@link PermissionRequestActivity} from bindings requested
 * from a {@link Linker}.
 */
public final class PermissionRequestActivity$$InjectAdapter extends Binding<PermissionRequestActivity> {
    private Binding<ContentActivityHelper> contentActivityHelper;
    /**
     * Covers the fields declared in MortarActivity; they are injected after contentActivityHelper.
     */
    private Binding<MortarActivity> supertype;

    public PermissionRequestActivity$$InjectAdapter() {
        // The provision key and the "members/" injection key both name this class. false means no
        // singleton instance is kept.
        super("com.velvivia.drivemode.home.ui.PermissionRequestActivity", "members/com.velvivia.drivemode.home.ui.PermissionRequestActivity", false, PermissionRequestActivity.class);
    }

    /**
     * Requests the bindings of the injected fields and of the supertype.
     */
    @Override
    public void attach(Linker linker) {
        contentActivityHelper = (Binding<ContentActivityHelper>)linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", PermissionRequestActivity.class, getClass().getClassLoader());
        // false lets MortarActivity have no injected fields of its own; its members key must match
        // the one the supertype registers.
        supertype = (Binding<MortarActivity>)linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", PermissionRequestActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings used for member injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only member bindings are listed, because get() uses the no-argument constructor and
        // needs nothing else to build the instance.
        injectMembersBindings.add(contentActivityHelper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new, fully injected instance.
     */
    @Override
    public PermissionRequestActivity get() {
        PermissionRequestActivity result = new PermissionRequestActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields in the given instance,
     * then those of the supertype.
     */
    @Override
    public void injectMembers(PermissionRequestActivity object) {
        // The subclass field is set before supertype.injectMembers runs, so both levels are filled
        // once this returns.
        object.contentActivityHelper = contentActivityHelper.get();
        supertype.injectMembers(object);
    }

}
