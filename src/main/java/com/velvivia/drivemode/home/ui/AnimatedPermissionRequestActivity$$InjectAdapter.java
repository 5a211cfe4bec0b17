package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation which allows {@link AnimatedPermissionRequestActivity} to be created and injected.
 * This implementation simply injects the fields of the given instance.
 * @see AnimatedPermissionRequestActivity
 */
public final class AnimatedPermissionRequestActivity$$InjectAdapter extends Binding<AnimatedPermissionRequestActivity> {
    /**
     * Both bindings stay null until attach runs, so get and injectMembers must not be called
     * before linking.
     */
    private Binding<ContentActivityHelper> contentActivityHelperBinding;
    private Binding<MortarActivity> mortarActivityBinding;
    
    public AnimatedPermissionRequestActivity$$InjectAdapter() {
        // Arguments are the provider key, the members-injection key, not a singleton, and the
        // class that requires this binding.
        super("com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity", "members/com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity", false, AnimatedPermissionRequestActivity.class);
    }
    
    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        contentActivityHelperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", AnimatedPermissionRequestActivity.class, getClass().getClassLoader());
        // The "members/" key asks only for MortarActivity's field injection. The flags mark it as
        // not required to have injections and as a library binding.
        mortarActivityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", AnimatedPermissionRequestActivity.class, getClass().getClassLoader(), false, true);
    }
    
    /**
     * Used internally to retrieve all dependencies that this Binding requires.
     */
    @Override
    @SuppressWarnings({"unchecked","rawtypes"})
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies; nothing is passed to the constructor.
        injectMembersBindings.add(contentActivityHelperBinding);
        injectMembersBindings.add(mortarActivityBinding);
    }

    /**
     * Returns a newly-created {@link AnimatedPermissionRequestActivity} according
     * to the constructor belonging to this {@link Binding}.
     */
    @Override
    public AnimatedPermissionRequestActivity get() {
        AnimatedPermissionRequestActivity result = new AnimatedPermissionRequestActivity();
        injectMembers(result);
        return result;
    }
    
    /**
     * Injects any {@code @Inject} annotated fields in the given instance, as well as any supertypes.
     */
    @Override
    public void injectMembers(AnimatedPermissionRequestActivity object) {
        object.contentActivityHelper = contentActivityHelperBinding.get();
        // This class's own field is set first, then MortarActivity's fields through its members
        // binding.
        mortarActivityBinding.injectMembers(object);
    }
}
