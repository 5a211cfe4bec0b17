/*
 * Dagger 1 binding that creates TileActionReceiver with its no-argument constructor and then fills
 * its fields. It sets overlayServiceFacade directly and delegates the superclass fields to the
 * members binding of BaseBroadcastReceiver. attach must run before createInstance, get or
 * injectMembers, because they read the bindings it resolves. A false singleton flag means every
 * get yields a new receiver.
 */
package com.velvivia.drivemode.tile.receiver;

import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax
 * .inject.Provider<TileActionReceiver>} which
 * injects the dependencies of {@code TileActionReceiver}.
 */
public final class TileActionReceiver$$InjectAdapter extends Binding {
    private Binding<OverlayServiceFacade> overlayServiceFacadeBinding;
    private Binding<BaseBroadcastReceiver> baseBroadcastReceiverBinding;

    public TileActionReceiver$$InjectAdapter() {
        super("com.velvivia.drivemode.tile.receiver.TileActionReceiver", "members/com.velvivia.drivemode.tile.receiver.TileActionReceiver", false, TileActionReceiver.class);
    }

    @Override
    public void attach(Linker linker) {
        // Uses a plain provide key for the facade, so any provider of OverlayServiceFacade
        // satisfies it.
        overlayServiceFacadeBinding = (Binding<OverlayServiceFacade>) linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", TileActionReceiver.class, getClass().getClassLoader());
        // The "members/" prefix requests the superclass's member-injection binding rather than a
        // provider of BaseBroadcastReceiver instances.
        baseBroadcastReceiverBinding = (Binding<BaseBroadcastReceiver>) linker.requestBinding("members/com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver", TileActionReceiver.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to create instances of {@code TileActionReceiver} with
     * Dagger.
     */
    public TileActionReceiver createInstance() {
        // The object is built and then field-injected. Its constructor receives nothing.
        TileActionReceiver result = new TileActionReceiver();
        injectFields(result);
        return result;
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Both bindings are reported as member-injection dependencies because they fill fields,
        // not constructor arguments.
        injectMembersBindings.add(overlayServiceFacadeBinding);
        injectMembersBindings.add(baseBroadcastReceiverBinding);
    }

    @Override
    public Object get() {
        return createInstance();
    }

    /**
     * Injects the dependencies of {@code object}.
     */
    @Override
    public void injectMembers(Object object) {
        // Passing any object that is not a TileActionReceiver throws ClassCastException.
        injectFields((TileActionReceiver) object);
    }

    public void injectFields(TileActionReceiver object) {
        // Fills this class's own field first, then hands the same object to the superclass binding
        // for the inherited fields.
        object.overlayServiceFacade = overlayServiceFacadeBinding.get();
        baseBroadcastReceiverBinding.injectMembers(object);
    }
}
