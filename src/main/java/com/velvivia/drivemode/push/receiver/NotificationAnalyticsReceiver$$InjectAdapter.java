/*
 * Supplies NotificationAnalyticsReceiver instances and injects them for a Dagger object graph. The
 * linker first calls attach to look up the bindings this adapter needs. getDependencies then
 * reports both of them as members-injection dependencies. After that, get builds a receiver and
 * hands it to injectMembers. injectMembers fills the receiver's own AnalyticsManager field and
 * then delegates to the superclass's members binding.
 */
package com.velvivia.drivemode.push.receiver;

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates {@link NotificationAnalyticsReceiver} instances and injects
 * their {@link AnalyticsManager} field and the members of {@link DaggerBroadcastReceiver}.
 */
public final class NotificationAnalyticsReceiver$$InjectAdapter extends Binding<NotificationAnalyticsReceiver> {
    /**
     * Null until attach runs, so get and injectMembers can only be used after the linker has
     * attached this adapter.
     */
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<DaggerBroadcastReceiver> supertype;

    public NotificationAnalyticsReceiver$$InjectAdapter() {
        // Registers both the provide key and the "members/" key for the receiver; the false
        // argument marks the binding as not a singleton, so every get call builds a new receiver.
        super("com.velvivia.drivemode.push.receiver.NotificationAnalyticsReceiver", "members/com.velvivia.drivemode.push.receiver.NotificationAnalyticsReceiver", false, NotificationAnalyticsReceiver.class);
    }

    @Override
    public void attach(Linker linker) {
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", NotificationAnalyticsReceiver.class, getClass().getClassLoader());
        // Requests the superclass's members-injection key rather than a provider, because it is
        // only used to inject fields declared on the superclass.
        supertype = (Binding<DaggerBroadcastReceiver>) linker.requestBinding("members/com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver", NotificationAnalyticsReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NotificationAnalyticsReceiver get() {
        NotificationAnalyticsReceiver result = new NotificationAnalyticsReceiver();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NotificationAnalyticsReceiver object) {
        // Fills the subclass field first and then lets the superclass binding inject the inherited
        // members.
        object.analyticsManager = analyticsManager.get();
        supertype.injectMembers(object);
    }
}
