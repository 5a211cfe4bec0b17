/*
 * Injects MainActivity's four dependencies through Dagger 1's Binding contract. attach looks up
 * each field's binding by key from the Linker, and getDependencies reports those bindings as
 * members-injection dependencies. injectMembers assigns the four fields and then hands the object
 * to the MortarActivity members binding. get builds a new MainActivity and runs the same
 * injection. attach has to run before get or injectMembers, because the binding fields stay null
 * until it does.
 */
package com.velvivia.drivemode.home.ui;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MainActivity>} implementation which injects the
 * {@code @Inject} fields of {@link MainActivity} from bindings requested
 * from a {@link Linker}.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> {
    /**
     * Filled by attach; each binding supplies the MainActivity field of the same name.
     */
    private Binding<OverlayServiceFacade> overlayServiceFacade;
    private Binding<ContentActivityHelper> contentActivityHelper;
    private Binding<OverlayNotificationManager> overlayNotificationManager;
    private Binding<AnalyticsManager> analyticsManager;
    /**
     * Members-injection binding for MortarActivity, so that fields declared in the superclass are
     * filled too.
     */
    private Binding<MortarActivity> supertype;

    public MainActivity$$InjectAdapter() {
        // The provide key is the bare class name and the members key carries the "members/"
        // prefix. The false argument marks the binding as not a singleton, so each get call builds
        // a new instance.
        super("com.velvivia.drivemode.home.ui.MainActivity", "members/com.velvivia.drivemode.home.ui.MainActivity", false, MainActivity.class);
    }

    /**
     * Requests the bindings of the injected fields and of the supertype.
     */
    @Override
    public void attach(Linker linker) {
        // The keys are fully qualified type names, and MainActivity.class is passed as the object
        // that requires each binding.
        overlayServiceFacade = (Binding<OverlayServiceFacade>)linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", MainActivity.class, getClass().getClassLoader());
        contentActivityHelper = (Binding<ContentActivityHelper>)linker.requestBinding("com.velvivia.drivemode.commons.ui.ContentActivityHelper", MainActivity.class, getClass().getClassLoader());
        overlayNotificationManager = (Binding<OverlayNotificationManager>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", MainActivity.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", MainActivity.class, getClass().getClassLoader());
        // With mustHaveInjections false, the Linker accepts a supertype that has no injectable
        // fields. With library true, this binding is not reported as unused.
        supertype = (Binding<MortarActivity>)linker.requestBinding("members/com.velvivia.drivemode.commons.ui.MortarActivity", MainActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings used for member injection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into injectMembersBindings and none into getBindings. The adapter
        // needs them only to fill fields, since construction uses the no-argument constructor.
        injectMembersBindings.add(overlayServiceFacade);
        injectMembersBindings.add(contentActivityHelper);
        injectMembersBindings.add(overlayNotificationManager);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a new, fully injected instance.
     */
    @Override
    public MainActivity get() {
        // Built with the no-argument constructor; every dependency arrives through injectMembers,
        // never through the constructor.
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the {@code @Inject} annotated fields in the given instance,
     * then those of the supertype.
     */
    @Override
    public void injectMembers(MainActivity object) {
        // Each get call runs at injection time, so whether the returned object is shared is
        // decided by that binding, not by this adapter.
        object.overlayServiceFacade = overlayServiceFacade.get();
        object.contentActivityHelper = contentActivityHelper.get();
        object.overlayNotificationManager = overlayNotificationManager.get();
        object.analyticsManager = analyticsManager.get();
        supertype.injectMembers(object);
    }

}
