/*
 * Dagger 1 binding that builds VersionSwitchProcessor from a ForService-qualified Context and a
 * KillSwitchManager. attach resolves both keys and getDependencies reports both for graph
 * validation. createInstance passes them in the constructor's order, context first. The binding is
 * not singleton, so each get makes a new processor.
 */
package com.velvivia.drivemode.push.model;

import android.content.Context;

import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VersionSwitchProcessor$$InjectAdapter extends Binding<VersionSwitchProcessor> {
    private Binding<Context> contextBinding;
    private Binding<KillSwitchManager> killSwitchManagerBinding;

    public VersionSwitchProcessor$$InjectAdapter() {
        super("com.velvivia.drivemode.push.model.VersionSwitchProcessor",
                "members/com.velvivia.drivemode.push.model.VersionSwitchProcessor", false, VersionSwitchProcessor.class);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void attach(Linker linker) {
        // The qualifier is part of the key string, so this resolves only the Context bound with
        // ForService, not an unqualified Context binding.
        contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context",
                VersionSwitchProcessor.class, getClass().getClassLoader());
        killSwitchManagerBinding = (Binding<KillSwitchManager>) linker.requestBinding("com.velvivia.drivemode.commons.killswitch.KillSwitchManager",
                VersionSwitchProcessor.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
                                          Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        getBindings.add(killSwitchManagerBinding);
    }

    @Override public VersionSwitchProcessor get() {
        return createInstance();
    }

    public VersionSwitchProcessor createInstance() {
        // Constructing the processor also fetches a NotificationManagerCompat from the injected
        // context.
        return new VersionSwitchProcessor(contextBinding.get(), killSwitchManagerBinding.get());
    }
}
