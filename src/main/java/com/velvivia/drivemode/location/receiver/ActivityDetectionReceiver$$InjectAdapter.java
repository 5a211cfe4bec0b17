/*
 * Dagger 1 binding that creates ActivityDetectionReceiver instances and fills their injected
 * fields. The linker must call attach first to resolve the detection manager, the Handler and the
 * DaggerBroadcastReceiver members binding. get then builds a receiver with its no-argument
 * constructor, and injectMembers sets the two fields before delegating to the supertype binding
 * for the fields declared in DaggerBroadcastReceiver.
 */
package com.velvivia.drivemode.location.receiver;

import android.os.Handler;

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver;
import com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} inject adapter for {@link ActivityDetectionReceiver }.
 */
public final class ActivityDetectionReceiver$$InjectAdapter extends Binding<ActivityDetectionReceiver> {
    private Binding<GoogleDrivingDetectionManager> drivingDetectionManager;
    private Binding<Handler> handler;
    private Binding<DaggerBroadcastReceiver> supertype;

    public ActivityDetectionReceiver$$InjectAdapter() {
        // Passes the provide key and the members key for this class; false marks it as not a
        // singleton, so every get returns a new receiver.
        super("com.velvivia.drivemode.location.receiver.ActivityDetectionReceiver", "members/com.velvivia.drivemode.location.receiver.ActivityDetectionReceiver", false, ActivityDetectionReceiver.class);
    }

    /**
     * Requests the bindings this adapter depends on.
     */
    @Override
    public void attach(Linker linker) {
        drivingDetectionManager = (Binding<GoogleDrivingDetectionManager>) linker.requestBinding("com.velvivia.drivemode.location.model.GoogleDrivingDetectionManager", ActivityDetectionReceiver.class, getClass().getClassLoader());
        handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", ActivityDetectionReceiver.class, getClass().getClassLoader());
        // The superclass is requested by its members key rather than as a provider, because only
        // its field injection is needed; the two flags relax the linker's checks for that lookup.
        supertype = (Binding<DaggerBroadcastReceiver>) linker.requestBinding("members/com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver", ActivityDetectionReceiver.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Gathers the dependencies of this {@code Binding}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into injectMembersBindings because they are used only for field injection;
        // getBindings stays empty since the constructor takes no arguments.
        injectMembersBindings.add(drivingDetectionManager);
        injectMembersBindings.add(handler);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of {@code com.velvivia.drivemode.location.receiver.ActivityDetectionReceiver}.
     *
     * @return the new, injected instance.
     */
    @Override
    public ActivityDetectionReceiver get() {
        ActivityDetectionReceiver result = new ActivityDetectionReceiver();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the fields of {@code object}.
     *
     * @param object the instance to inject.
     */
    @Override
    public void injectMembers(ActivityDetectionReceiver object) {
        // Subclass fields are set first, then supertype injects the fields declared in
        // DaggerBroadcastReceiver. If attach has not run, these bindings are null and the calls
        // throw.
        object.drivingDetectionManager = drivingDetectionManager.get();
        object.handler = handler.get();
        supertype.injectMembers(object);
    }

}
