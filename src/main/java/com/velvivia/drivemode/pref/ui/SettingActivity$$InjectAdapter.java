/*
 * Creates SettingActivity instances for Dagger and fills their injected helper field, then passes
 * the object to the MortarActivity members binding for the inherited fields. The linker must call
 * attach first, because createInstance, get and injectMembers all use the bindings that attach
 * resolves.
 */
package com.velvivia.drivemode.pref.ui;

import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link SettingActivity} and injects its fields.
 */
public final class SettingActivity$$InjectAdapter extends Binding {

    /**
     * Injected {@link ContentActivityHelper} field in {@link SettingActivity}
     */
    private Binding<ContentActivityHelper> helperBinding;

    /**
     * Binding representing the super type.
     */
    private Binding<MortarActivity> activityBinding;

    /**
     * The false flag leaves this binding unscoped, so each get builds a new activity.
     */
    public SettingActivity$$InjectAdapter() {
        super("com.velvivia.drivemode.pref.ui.SettingActivity", "members/com.velvivia.drivemode.pref.ui.SettingActivity", false, SettingActivity.class);
    }

    public SettingActivity createInstance() {
        SettingActivity result = new SettingActivity();
        injectFields(result);
        return result;
    }

    public void injectFields(SettingActivity object) {
        // helperBinding stays null until attach runs, so calling this earlier throws a
        // NullPointerException.
        object.helper = helperBinding.get();
        activityBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        // The members/ prefix on the second key requests the field injector of MortarActivity, not
        // a provider of new instances.
        helperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", SettingActivity.class, getClass().getClassLoader());
        activityBinding = (Binding<MortarActivity>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", SettingActivity.class, getClass().getClassLoader(), false, true);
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
        injectMembersBindings.add(activityBinding);
    }

    @Override
    public void injectMembers(Object object) {
        // Any object that is not a SettingActivity fails this cast with a ClassCastException.
        injectFields((SettingActivity) object);
    }
}
