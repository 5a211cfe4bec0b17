package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PermissionProxyActivity>} implementation which injects the
 * {@code @Inject} fields of {@link PermissionProxyActivity} from bindings
 * requested from a {@link Linker}.
 */
public final class PermissionProxyActivity$$InjectAdapter extends Binding<PermissionProxyActivity> {
    private Binding<ContentActivityHelper> contentActivityHelper;
    private Binding<OverlayServiceFacade> overlayServiceFacade;
    /**
     * Fields declared in DaggerActivity are injected through its members key, after this class's
     * fields.
     */
    private Binding<DaggerActivity> supertype;

    public PermissionProxyActivity$$InjectAdapter() {
        // The provision and "members/" keys name this class; false means instances are not cached
        // as singletons.
        super("com.velvivia.drivemode.home.ui.PermissionProxyActivity", "members/com.velvivia.drivemode.home.ui.PermissionProxyActivity", false, PermissionProxyActivity.class);
    }

    /**
     * Requests the bindings of the injected fields and of the supertype.
     */
    @Override
    public void attach(Linker linker) {
        contentActivityHelper = (Binding<ContentActivityHelper>)linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", PermissionProxyActivity.class, getClass().getClassLoader());
        overlayServiceFacade = (Binding<OverlayServiceFacade>)linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", PermissionProxyActivity.class, getClass().getClassLoader());
        // The supertype here is DaggerActivity, not MortarActivity, so its key differs from the
        // other activities. false allows it to have no injected fields.
        supertype = (Binding<DaggerActivity>)linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", PermissionProxyActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings used for member injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding is a member binding, and getBindings stays empty because the constructor
        // takes no arguments.
        injectMembersBindings.add(contentActivityHelper);
        injectMembersBindings.add(overlayServiceFacade);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new, fully injected instance.
     */
    @Override
    public PermissionProxyActivity get() {
        PermissionProxyActivity result = new PermissionProxyActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields in the given instance,
     * then those of the supertype.
     */
    @Override
    public void injectMembers(PermissionProxyActivity object) {
        // Both fields are assigned before the supertype's injection, and each get() yields
        // whatever instance its binding provides.
        object.contentActivityHelper = contentActivityHelper.get();
        object.overlayServiceFacade = overlayServiceFacade.get();
        supertype.injectMembers(object);
    }

}
