/*
 * Wires MortarActivity's three @Inject fields for Dagger 1. attach resolves a binding for each
 * field type plus the members binding of DaggerActivityForMortar, and getDependencies reports all
 * four so the linker links them. inject then copies their values into the activity and delegates
 * to the superclass binding. attach must run before inject, or the binding fields are still null.
 */
package com.velvivia.drivemode.commons.presentor.ui;

import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.presentor.dagger1.DaggerActivityForMortar;
import com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleOwner;
import com.velvivia.drivemode.ui.AppContainer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} injecting the members of {@link MortarActivity}.
 */
public final class MortarActivity$$InjectAdapter extends Binding {
    private Binding<AppContainer> appContainerBinding;
    private Binding<ActivityLifecycleOwner> lifecycleOwnerBinding;
    private Binding<KillSwitchManager> killSwitchManagerBinding;
    private Binding<DaggerActivityForMortar> membersBinding;

    @Override
    public void injectMembers(Object object) {
        // Any object that is not a MortarActivity fails here with a ClassCastException.
        inject((MortarActivity) object);
    }


    public MortarActivity$$InjectAdapter() {
        // With no provide key, this binding only injects members of an existing instance and
        // cannot create a MortarActivity.
        super(null, "members/com.velvivia.drivemode.commons.presentor.ui.MortarActivity", false, MortarActivity.class);
    }


    @Override
    public void attach(Linker linker) {
        this.appContainerBinding = (Binding<AppContainer>) linker.requestBinding("com.velvivia.drivemode.ui.AppContainer", MortarActivity.class, getClass().getClassLoader());
        this.lifecycleOwnerBinding = (Binding<ActivityLifecycleOwner>) linker.requestBinding("com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleOwner", MortarActivity.class, getClass().getClassLoader());
        this.killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager", MortarActivity.class, getClass().getClassLoader());
        // The superclass is requested by its members key rather than a provide key, so its own
        // injected fields are filled as well.
        this.membersBinding = (Binding<DaggerActivityForMortar>) linker.requestBinding("members/com.velvivia.drivemode.commons.presentor.dagger1.DaggerActivityForMortar", MortarActivity.class, getClass().getClassLoader(), false, true);
    }


    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(this.appContainerBinding);
        injectMembersBindings.add(this.lifecycleOwnerBinding);
        injectMembersBindings.add(this.killSwitchManagerBinding);
        injectMembersBindings.add(this.membersBinding);
    }

    public void inject(MortarActivity activity) {
        activity.appContainer = this.appContainerBinding.get();
        activity.lifecycleOwner = this.lifecycleOwnerBinding.get();
        activity.killSwitchManager = this.killSwitchManagerBinding.get();
        // Superclass members are injected after this class's three fields.
        this.membersBinding.injectMembers(activity);
    }
}
