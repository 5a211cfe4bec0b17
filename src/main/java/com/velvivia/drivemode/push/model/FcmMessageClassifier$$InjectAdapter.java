/*
 * Dagger 1 binding that builds FcmMessageClassifier from four Lazy processor bindings. attach
 * requests each Lazy key from the linker, and getDependencies hands all four to the graph for
 * validation. createInstance then passes them in the order version switch, fallback, sync routing,
 * churn prediction, which has to match the constructor's parameter order. Because Lazy keys are
 * requested, no processor is built here; each one is built only when the classifier first asks for
 * it.
 */
package com.velvivia.drivemode.push.model;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FcmMessageClassifier$$InjectAdapter extends Binding<FcmMessageClassifier> {
    private Binding<Lazy<VersionSwitchProcessor>> versionSwitchProcessorBinding;
    private Binding<Lazy<FallbackMessageProcessor>> fallbackProcessorBinding;
    private Binding<Lazy<SyncRoutingProcessor>> syncRoutingProcessorBinding;
    private Binding<Lazy<ChurnPredictionProcessor>> churnPredictionProcessorBinding;

    public FcmMessageClassifier$$InjectAdapter() {
        super("com.velvivia.drivemode.push.model.FcmMessageClassifier",
                "members/com.velvivia.drivemode.push.model.FcmMessageClassifier", false, FcmMessageClassifier.class);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void attach(Linker linker) {
        // Each key string spells out the Lazy-wrapped type and has to name the same class as the
        // cast, because the generic cast is unchecked at runtime.
        versionSwitchProcessorBinding = (Binding<Lazy<VersionSwitchProcessor>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.push.model.VersionSwitchProcessor>",
                FcmMessageClassifier.class, getClass().getClassLoader());
        fallbackProcessorBinding = (Binding<Lazy<FallbackMessageProcessor>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.push.model.FallbackMessageProcessor>",
                FcmMessageClassifier.class, getClass().getClassLoader());
        syncRoutingProcessorBinding = (Binding<Lazy<SyncRoutingProcessor>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.push.model.SyncRoutingProcessor>",
                FcmMessageClassifier.class, getClass().getClassLoader());
        churnPredictionProcessorBinding = (Binding<Lazy<ChurnPredictionProcessor>>) linker.requestBinding("dagger.Lazy<com.velvivia.drivemode.push.model.ChurnPredictionProcessor>",
                FcmMessageClassifier.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
                                          Set<Binding<?>> injectMembersBindings) {
        // All four go into getBindings because they are constructor arguments;
        // injectMembersBindings stays empty since the classifier has no injected fields.
        getBindings.add(versionSwitchProcessorBinding);
        getBindings.add(fallbackProcessorBinding);
        getBindings.add(syncRoutingProcessorBinding);
        getBindings.add(churnPredictionProcessorBinding);
    }

    @Override public FcmMessageClassifier get() {
        return createInstance();
    }

    public FcmMessageClassifier createInstance() {
        // Each binding's get returns a Lazy wrapper, not the processor itself.
        return new FcmMessageClassifier(versionSwitchProcessorBinding.get(),
                fallbackProcessorBinding.get(), syncRoutingProcessorBinding.get(),
                churnPredictionProcessorBinding.get());
    }
}
