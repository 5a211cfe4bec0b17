/*
 * Dagger binding that builds a UserProfileActivity or fills the fields of one created elsewhere.
 * attach must run first, because it looks up the three dependency bindings by key through the
 * Linker, and get or injectMembers would dereference null fields without it. Both get and
 * injectMembers end in injectFields, which assigns the two own fields and then hands the object to
 * the superclass's members binding.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link UserProfileActivity} and injects its fields.
 */
public final class UserProfileActivity$$InjectAdapter extends Binding {

    /**
     * Injected {@link ContentActivityHelper} field in {@link UserProfileActivity}
     */
    private Binding<ContentActivityHelper> helperBinding;

    /**
     * Injected {@link OverlayServiceFacade} field in {@link UserProfileActivity}
     */
    private Binding<OverlayServiceFacade> overlayBinding;

    /**
     * Binding representing the super type.
     */
    private Binding<MortarActivity> activityBinding;

    public UserProfileActivity$$InjectAdapter() {
        // The arguments are the provide key, the "members/" key, the singleton flag and the class
        // that needs the binding; with false, each get() constructs a fresh activity.
        super("com.velvivia.drivemode.home.ui.UserProfileActivity", "members/com.velvivia.drivemode.home.ui.UserProfileActivity", false, UserProfileActivity.class);
    }

    public UserProfileActivity createInstance() {
        UserProfileActivity result = new UserProfileActivity();
        injectFields(result);
        return result;
    }

    /**
     * Sets the class's own fields before running the superclass's member injection.
     */
    public void injectFields(UserProfileActivity object) {
        object.helper = helperBinding.get();
        object.overlayService = overlayBinding.get();
        activityBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names; without the "members/" prefix, a key asks for a
        // provider of that type, and get() on it supplies the field value.
        helperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", UserProfileActivity.class, getClass().getClassLoader());
        overlayBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", UserProfileActivity.class, getClass().getClassLoader());
        // The "members/" key asks for MortarActivity's member injector rather than an instance;
        // the false flag lets it link even if MortarActivity declares no injected members of its
        // own.
        activityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", UserProfileActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public Object get() {
        return createInstance();
    }

    /**
     * Only member-injection dependencies are reported. The constructor takes no arguments, so
     * getBindings stays empty.
     */
    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(helperBinding);
        injectMembersBindings.add(overlayBinding);
        injectMembersBindings.add(activityBinding);
    }

    @Override
    public void injectMembers(Object object) {
        // The cast throws ClassCastException if the object is not a UserProfileActivity.
        injectFields((UserProfileActivity) object);
    }
}
