package com.velvivia.drivemode.message.service;

import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.message.sync.PresetMessageSyncAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PresetMessageSyncService>} that injects the fields annotated
 * with {@code javax.inject.Inject}.
 */
public final class PresetMessageSyncService$$InjectAdapter extends Binding<PresetMessageSyncService> {
    private Binding<PresetMessageSyncAdapter> syncAdapter;
    private Binding<DaggerService> supertype;

    public PresetMessageSyncService$$InjectAdapter() {
        // Fields are injected under the "members/" key. The false marks this binding as not a
        // singleton.
        super("com.velvivia.drivemode.message.service.PresetMessageSyncService", "members/com.velvivia.drivemode.message.service.PresetMessageSyncService", false, PresetMessageSyncService.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        syncAdapter = (Binding<PresetMessageSyncAdapter>) linker.requestBinding("com.velvivia.drivemode.message.sync.PresetMessageSyncAdapter", PresetMessageSyncService.class, getClass().getClassLoader());
        // Requested as a library binding that need not have injections, so linking succeeds even
        // if DaggerService declares no @Inject fields.
        supertype = (Binding<DaggerService>) linker.requestBinding("members/com.velvivia.android.dagger.service.DaggerService", PresetMessageSyncService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Creates a new {@code PresetMessageSyncService} and injects its members.
     */
    @Override
    public PresetMessageSyncService get() {
        PresetMessageSyncService result = new PresetMessageSyncService();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @javax.inject.Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(PresetMessageSyncService object) {
        // This class's field is set first, then the supertype's fields.
        object.syncAdapter = syncAdapter.get();
        supertype.injectMembers(object);
    }

    /**
     * Adds the dependent bindings to the given set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are members-injection dependencies because the service is built with its no-arg
        // constructor. Nothing is added to getBindings.
        injectMembersBindings.add(syncAdapter);
        injectMembersBindings.add(supertype);
    }

}
