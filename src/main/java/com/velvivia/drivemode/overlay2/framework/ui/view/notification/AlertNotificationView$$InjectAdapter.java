/*
 * Supplies field injection for AlertNotificationView through the Dagger 1 Binding API. attach asks
 * the Linker for the presenter binding by its key string, and injectMembers later copies the
 * resolved presenter into the view's presenter field, so attach must run first. getDependencies
 * reports that binding so the graph can link it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view.notification;

import com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AlertNotificationView$$InjectAdapter extends Binding<AlertNotificationView> {
    private Binding<AlertNotificationScreen.Presenter> presenterBinding;

    public AlertNotificationView$$InjectAdapter() {
        // A null provide key with a "members/" key makes this binding inject members only; false
        // marks it as not a singleton.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.notification.AlertNotificationView", false, AlertNotificationView.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        presenterBinding = (Binding<AlertNotificationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.AlertNotificationScreen$Presenter", AlertNotificationView.class, getClass().getClassLoader());
    }

    @Override
    public void injectMembers(AlertNotificationView object) {
        object.presenter = presenterBinding.get();
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenterBinding);
    }

}
