/*
 * Dagger binding that creates WebProxyActivity and injects its one field. attach has to run before
 * get or injectMembers, because it resolves the helper and the superclass members bindings that
 * injectFields dereferences. Both entry points go through injectFields, which sets the helper and
 * then delegates to DaggerActivity's member injection.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link WebProxyActivity} and injects its fields.
 */
public final class WebProxyActivity$$InjectAdapter extends Binding {

    /**
     * Injected {@link ContentActivityHelper} field in {@link WebProxyActivity}
     */
    private Binding<ContentActivityHelper> helperBinding;

    /**
     * Binding representing the super type.
     */
    private Binding<DaggerActivity> activityBinding;

    public WebProxyActivity$$InjectAdapter() {
        // The false singleton flag means each get() builds a new activity with the no-argument
        // constructor.
        super("com.velvivia.drivemode.home.ui.WebProxyActivity", "members/com.velvivia.drivemode.home.ui.WebProxyActivity", false, WebProxyActivity.class);
    }

    public WebProxyActivity createInstance() {
        WebProxyActivity result = new WebProxyActivity();
        injectFields(result);
        return result;
    }

    /**
     * The own field is assigned first, then the superclass members are injected.
     */
    public void injectFields(WebProxyActivity object) {
        object.helper = helperBinding.get();
        activityBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        helperBinding = (Binding<ContentActivityHelper>) linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", WebProxyActivity.class, getClass().getClassLoader());
        // The "members/" key requests DaggerActivity's member injector, and the false flag lets it
        // link even if DaggerActivity declares no injected members.
        activityBinding = (Binding<DaggerActivity>) linker.requestBinding("members/com.velvivia.android.dagger.activity.DaggerActivity", WebProxyActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public Object get() {
        return createInstance();
    }

    /**
     * The constructor takes no arguments, so only member-injection dependencies are reported and
     * getBindings stays empty.
     */
    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(helperBinding);
        injectMembersBindings.add(activityBinding);
    }

    @Override
    public void injectMembers(Object object) {
        // Throws ClassCastException for any object that is not a WebProxyActivity.
        injectFields((WebProxyActivity) object);
    }
}
