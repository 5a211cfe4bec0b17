package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<NotificationDispatchView>} implementation which satisfies various  members injections.
 * This adapter is currently <strong>linked</strong>  to {@link NotificationDispatchView}.
 *
 * @see dagger.internal.Binding
 */
public final class NotificationDispatchView$$InjectAdapter extends Binding {

    private Binding<NotificationDispatchScreen.Presenter> presenterBinding;
    private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;

    public NotificationDispatchView$$InjectAdapter() {
        // The provision key is null, so this binding never constructs the view. It only injects
        // fields into an existing instance.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.NotificationDispatchView", false,  NotificationDispatchView.class);
    }

    /**
     * Injects any {@link Inject @Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     *
     * @param object An object of the same class which this adapter is linked
     *     to. The object must already be constructed but not injected.
     */
    public void injectFields( NotificationDispatchView object) {

        // Both fields must be set before the view reads ballConfig.
        object.presenter = presenterBinding.get();
        object.ballConfig = ballConfigBinding.get();
    }


    /**
     * Links this adapter to other adapters to inject their
     * {@link Inject @Inject} annotated members.
     * <p/>
     * Any errors encountered when attaching should be scoped to this adapter.
     *
     * @param linker used to scope {@link Inject @Inject} members
     *     and constructor dependencies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {

        // Nested types are named with '$' in their keys.
        presenterBinding = (Binding<NotificationDispatchScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.NotificationDispatchScreen$Presenter",  NotificationDispatchView.class, getClass().getClassLoader());
        ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig",  NotificationDispatchView.class, getClass().getClassLoader());
    }

    /**
     * Invoked to fetch this adapter's dependencies. During graph initialization,
     * this method is called on each adapter that was {@link #attach attached}. This
     * method should add this adapter's dependencies to {@code getBindings} and
     * {@code injectMembersBindings}, which will then be attached themselves.
     * <p/>
     * A Binding class may skip this method to omit dependencies in two
     * scenarios. You may omit {@code getBindings} if your Binding class has no
     * constructor {@link Inject @Injection} parameters, in which case Dagger will
     * never create instances of the class that it has not seen before. You may
     * omit {@code injectMembersBindings} if your Binding class doesn't need
     * additional injections, such as field injections, that were not satisfied
     * during instance creation.
     */
    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {

        // Only members bindings are added, since nothing is passed to a constructor.
        injectMembersBindings.add(presenterBinding);
        injectMembersBindings.add(ballConfigBinding);
    }

    /**
     * Injects any {@link Inject @Inject} annotated fields in the given instance,
     * satisfying their dependencies.
     *
     * @param object An object of the same class which this adapter is linked
     *     to. The object must already be constructed but not injected.
     */
    @Override
    public void injectMembers(Object object) {

        // The cast fails for any object that is not a NotificationDispatchView.
        injectFields( (NotificationDispatchView) object);
    }

}
