/*
 * Lets Dagger 1 fill the mPresenter field of an existing AlertNotificationView. attach resolves
 * the NotificationScreen$AlertNotificationPresenter binding, getDependencies records it as a
 * members-injection dependency, and injectMembers assigns the presenter it supplies.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AlertNotificationView$$InjectAdapter extends Binding<AlertNotificationView> implements MembersInjector<AlertNotificationView> {
    private Binding<NotificationScreen.AlertNotificationPresenter> mPresenter;

    public AlertNotificationView$$InjectAdapter() {
        // A null provide key means this binding only injects into views created elsewhere; it
        // never constructs one.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.AlertNotificationView", false, AlertNotificationView.class);
    }

    @Override
    public void attach(Linker linker) {
        this.mPresenter = (Binding<NotificationScreen.AlertNotificationPresenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen$AlertNotificationPresenter", AlertNotificationView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mPresenter);
    }

    @Override
    public void injectMembers(AlertNotificationView object) {
        // attach must have run first. mPresenter is package-private, so this adapter in the same
        // package can assign it directly.
        object.mPresenter = this.mPresenter.get();
    }
}
