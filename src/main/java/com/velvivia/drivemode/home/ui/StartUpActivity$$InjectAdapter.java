package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.MortarActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<StartUpActivity>} implementation which injects the
 * {@code @Inject} fields of {@link StartUpActivity} from bindings requested
 * from a {@link Linker}.
 */
public final class StartUpActivity$$InjectAdapter extends Binding<StartUpActivity> {
    private Binding<AnalyticsManager> analyticsManager;
    /**
     * Covers the fields declared in MortarActivity; they are injected after analyticsManager.
     */
    private Binding<MortarActivity> supertype;

    public StartUpActivity$$InjectAdapter() {
        // The first key provides instances and the "members/" key injects fields; false means no
        // singleton is kept.
        super("com.velvivia.drivemode.home.ui.StartUpActivity", "members/com.velvivia.drivemode.home.ui.StartUpActivity", false, StartUpActivity.class);
    }

    /**
     * Requests the bindings of the injected fields and of the supertype.
     */
    @Override
    public void attach(Linker linker) {
        analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", StartUpActivity.class, getClass().getClassLoader());
        // false lets MortarActivity have no injected fields of its own. Its members key must match
        // the one registered for MortarActivity.
        supertype = (Binding<MortarActivity>)linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", StartUpActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings used for member injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only member bindings are listed, because get() builds the instance with the no-argument
        // constructor.
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new, fully injected instance.
     */
    @Override
    public StartUpActivity get() {
        StartUpActivity result = new StartUpActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields in the given instance,
     * then those of the supertype.
     */
    @Override
    public void injectMembers(StartUpActivity object) {
        // analyticsManager is set before the supertype is injected, so it is available by the time
        // onCreate logs with it.
        object.analyticsManager = analyticsManager.get();
        supertype.injectMembers(object);
    }

}
