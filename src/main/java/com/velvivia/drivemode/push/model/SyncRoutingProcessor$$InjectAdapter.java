/*
 * Dagger 1 binding that builds SyncRoutingProcessor through its package-private constructor, which
 * a binding in the same package can call. attach resolves the DMAccountManager binding and
 * getDependencies reports it for validation. The binding is not singleton, so each get call
 * creates a new processor around that account manager.
 */
package com.velvivia.drivemode.push.model;

import com.velvivia.drivemode.account.model.DMAccountManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SyncRoutingProcessor$$InjectAdapter extends Binding<SyncRoutingProcessor> {
    private Binding<DMAccountManager> accountManagerBinding;

    public SyncRoutingProcessor$$InjectAdapter() {
        super("com.velvivia.drivemode.push.model.SyncRoutingProcessor",
                "members/com.velvivia.drivemode.push.model.SyncRoutingProcessor", false, SyncRoutingProcessor.class);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void attach(Linker linker) {
        // The key is the plain class name because the constructor parameter carries no qualifier.
        accountManagerBinding = (Binding<DMAccountManager>) linker.requestBinding("com.velvivia.drivemode.account.model.DMAccountManager",
                SyncRoutingProcessor.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
                                          Set<Binding<?>> injectMembersBindings) {
        getBindings.add(accountManagerBinding);
    }

    @Override public SyncRoutingProcessor get() {
        return createInstance();
    }

    public SyncRoutingProcessor createInstance() {
        return new SyncRoutingProcessor(accountManagerBinding.get());
    }
}
