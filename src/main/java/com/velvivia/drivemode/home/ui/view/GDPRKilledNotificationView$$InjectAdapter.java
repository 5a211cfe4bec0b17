package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.home.ui.screen.GDPRKilledNotificationScreen;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} inject adapter for {@link GDPRKilledNotificationView }.
 */
public final class GDPRKilledNotificationView$$InjectAdapter extends Binding<GDPRKilledNotificationView> {
    private Binding<GDPRKilledNotificationScreen.Presenter> presenter;

    public GDPRKilledNotificationView$$InjectAdapter() {
        // A null provide key makes this a members-only binding: it injects an existing view but
        // cannot construct one. It is not a singleton.
        super(null, "members/com.velvivia.drivemode.home.ui.view.GDPRKilledNotificationView", false, GDPRKilledNotificationView.class);
    }

    /**
     * Requests the bindings this adapter depends on.
     */
    @Override
    public void attach(Linker linker) {
        // The key uses the binary name, with $ before the nested Presenter class.
        presenter = (Binding<GDPRKilledNotificationScreen.Presenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.screen.GDPRKilledNotificationScreen$Presenter", GDPRKilledNotificationView.class, getClass().getClassLoader());
    }

    /**
     * Gathers the dependencies of this {@code Binding}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
    }

    /**
     * Injects dependencies into the fields of {@code object}.
     *
     * @param object the instance to inject.
     */
    @Override
    public void injectMembers(GDPRKilledNotificationView object) {
        // This relies on the binding resolved in attach, so attach must have run first.
        object.presenter = presenter.get();
    }

}
