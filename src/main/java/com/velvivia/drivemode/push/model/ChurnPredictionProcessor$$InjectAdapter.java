/*
 * Dagger 1 binding that builds ChurnPredictionProcessor by constructor injection. The linker calls
 * attach to resolve the Application binding, and getDependencies reports that binding for graph
 * validation. get then builds the processor from it, so attach has to run before get.
 */
package com.velvivia.drivemode.push.model;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChurnPredictionProcessor$$InjectAdapter extends Binding<ChurnPredictionProcessor> {
    private Binding<Application> applicationBinding;

    public ChurnPredictionProcessor$$InjectAdapter() {
        // The false argument marks the binding as not singleton, so every get call yields a fresh
        // processor.
        super("com.velvivia.drivemode.push.model.ChurnPredictionProcessor",
                "members/com.velvivia.drivemode.push.model.ChurnPredictionProcessor", false, ChurnPredictionProcessor.class);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void attach(Linker linker) {
        applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application",
                ChurnPredictionProcessor.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
                                          Set<Binding<?>> injectMembersBindings) {
        getBindings.add(applicationBinding);
    }

    @Override public ChurnPredictionProcessor get() {
        return createInstance();
    }

    public ChurnPredictionProcessor createInstance() {
        return new ChurnPredictionProcessor(applicationBinding.get());
    }
}
