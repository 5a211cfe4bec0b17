/*
 * Builds AlertNotificationPresenter instances for the dependency graph and injects their members.
 * The Linker first calls attach to resolve one binding per dependency, and then getDependencies to
 * learn which of those bindings construction needs and which member injection needs. get then
 * passes six resolved objects to the presenter's constructor in a fixed order and hands the new
 * object to injectMembers. That last step fills the members declared by ViewPresenter. Each field
 * is written once in attach and only read afterward, so get and injectMembers must not run before
 * attach.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * Acts as the binding, the members injector and the provider for the same presenter type, so one
 * object serves both lookups named in its constructor keys.
 */
public final class NotificationScreen$AlertNotificationPresenter$$InjectAdapter
        extends Binding<NotificationScreen.AlertNotificationPresenter>
        implements MembersInjector<NotificationScreen.AlertNotificationPresenter>,
        Provider<NotificationScreen.AlertNotificationPresenter> {
    /**
     * Resolved under a key that carries the ForNotification qualifier, so this presenter receives
     * that drawer rather than an unqualified OverlayDrawer.
     */
    private Binding<OverlayDrawer> overlayDrawerBinding;
    private Binding<OverlayNotificationManager> overlayNotificationManagerBinding;
    private Binding<PhoneAppManager> phoneAppManagerBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    private Binding<ApplicationController> applicationControllerBinding;
    /**
     * Covers only the members declared on the ViewPresenter supertype. The presenter's own
     * dependencies all arrive through its constructor.
     */
    private Binding<ViewPresenter> viewPresenterBinding;

    public NotificationScreen$AlertNotificationPresenter$$InjectAdapter() {
        // The first key is used for provisioning and the "members/" key for member injection. The
        // false flag marks the binding as not a singleton, so every get call builds a fresh
        // presenter.
        super("com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen$AlertNotificationPresenter", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen$AlertNotificationPresenter", false, NotificationScreen.AlertNotificationPresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request names the presenter class as the requester and loads through this class's
        // loader. The key string must match the qualifier and the type exactly, or a different
        // binding is resolved.
        this.overlayDrawerBinding = (Binding<OverlayDrawer>)linker.requestBinding("@com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer$ForNotification()/com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer", NotificationScreen.AlertNotificationPresenter.class, getClass().getClassLoader());
        this.overlayNotificationManagerBinding = (Binding<OverlayNotificationManager>)linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", NotificationScreen.AlertNotificationPresenter.class, getClass().getClassLoader());
        this.phoneAppManagerBinding = (Binding<PhoneAppManager>)linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", NotificationScreen.AlertNotificationPresenter.class, getClass().getClassLoader());
        this.feedbackManagerBinding = (Binding<FeedbackManager>)linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", NotificationScreen.AlertNotificationPresenter.class, getClass().getClassLoader());
        this.overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>)linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", NotificationScreen.AlertNotificationPresenter.class, getClass().getClassLoader());
        this.applicationControllerBinding = (Binding<ApplicationController>)linker.requestBinding("com.velvivia.drivemode.app.model.ApplicationController", NotificationScreen.AlertNotificationPresenter.class, getClass().getClassLoader());
        // Unlike the other requests, this one passes two extra flags so that ViewPresenter may be
        // resolved as a members binding even if it declares no injectable members of its own.
        this.viewPresenterBinding = (Binding<ViewPresenter>)linker.requestBinding("members/mortar.ViewPresenter", NotificationScreen.AlertNotificationPresenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Reports six bindings that construction needs and the single ViewPresenter members binding
     * that member injection needs, which lets the Linker check the graph before any presenter is
     * built.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.overlayDrawerBinding);
        getBindings.add(this.overlayNotificationManagerBinding);
        getBindings.add(this.phoneAppManagerBinding);
        getBindings.add(this.feedbackManagerBinding);
        getBindings.add(this.overlayServiceFacadeBinding);
        getBindings.add(this.applicationControllerBinding);
        injectMembersBindings.add(this.viewPresenterBinding);
    }

    @Override
    public NotificationScreen.AlertNotificationPresenter get() {
        // Arguments are read in constructor parameter order. Reordering them would hand a
        // dependency to the wrong parameter wherever types happen to line up.
        NotificationScreen.AlertNotificationPresenter result = new NotificationScreen.AlertNotificationPresenter(
                this.overlayDrawerBinding.get(),
                this.overlayNotificationManagerBinding.get(),
                this.phoneAppManagerBinding.get(),
                this.feedbackManagerBinding.get(),
                this.overlayServiceFacadeBinding.get(),
                this.applicationControllerBinding.get());
        // Runs after the constructor, so anything injected here is still unset while the
        // constructor body executes.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NotificationScreen.AlertNotificationPresenter object) {
        // Delegates entirely to the ViewPresenter members binding, because this presenter has no
        // field injection of its own.
        this.viewPresenterBinding.injectMembers(object);
    }
}
