package com.velvivia.drivemode.message.sync;

import android.content.Context;

import com.velvivia.drivemode.message.model.PresetTextsSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PresetMessageSyncAdapter>} that provides instances through
 * the injectable constructor.
 */
public final class PresetMessageSyncAdapter$$InjectAdapter extends Binding<PresetMessageSyncAdapter> {
    private Binding<Context> context;
    private Binding<PresetTextsSyncManager> syncManager;

    public PresetMessageSyncAdapter$$InjectAdapter() {
        super("com.velvivia.drivemode.message.sync.PresetMessageSyncAdapter", "members/com.velvivia.drivemode.message.sync.PresetMessageSyncAdapter", false, PresetMessageSyncAdapter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the @ForService qualifier, so only a Context bound with that annotation
        // satisfies it.
        context = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", PresetMessageSyncAdapter.class, getClass().getClassLoader());
        syncManager = (Binding<PresetTextsSyncManager>) linker.requestBinding("com.velvivia.drivemode.message.model.PresetTextsSyncManager", PresetMessageSyncAdapter.class, getClass().getClassLoader());
    }

    /**
     * Creates a new {@code PresetMessageSyncAdapter} through the injectable constructor.
     */
    @Override
    public PresetMessageSyncAdapter get() {
        // Both bindings must be attached before get() is called.
        return new PresetMessageSyncAdapter(context.get(), syncManager.get());
    }

    /**
     * Adds the dependent bindings to the given set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // They go into getBindings because both are constructor arguments. There are no @Inject
        // fields to add.
        getBindings.add(context);
        getBindings.add(syncManager);
    }

}
