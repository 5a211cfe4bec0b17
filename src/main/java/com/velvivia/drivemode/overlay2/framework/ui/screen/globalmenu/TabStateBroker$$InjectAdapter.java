/*
 * Dagger 1 binding that builds a TabStateBroker through its constructor. The linker first calls
 * attach, which looks up the PhoneAppManager and OverlayNotificationManager bindings by key
 * string. getDependencies reports both of them, and get then passes their current values to the
 * constructor.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager;
import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * ~~THIS CLASS IS AUTO GENERATED, DO NOT MODIFY!~~
 */
public final class TabStateBroker$$InjectAdapter extends Binding<TabStateBroker> {
    private  Binding<PhoneAppManager> phoneAppManagerBinding;
    private  Binding<OverlayNotificationManager> notificationManagerBinding;

    public TabStateBroker$$InjectAdapter() {
        // Passes the provide key, the members key, true to mark the binding as a singleton, and
        // the class as the required-by value.
        super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", "members/com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", true, TabStateBroker.class);
    }

    public TabStateBroker newInstance() {
        // Valid only after attach has filled both binding fields; until then they are null.
        return new TabStateBroker(phoneAppManagerBinding.get(), notificationManagerBinding.get());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        phoneAppManagerBinding = (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", TabStateBroker.class, getClass().getClassLoader());
        notificationManagerBinding = (Binding<OverlayNotificationManager>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", TabStateBroker.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(phoneAppManagerBinding);
        getBindings.add(notificationManagerBinding);
    }

    @Override
    public TabStateBroker get() {
        return newInstance();
    }
}
