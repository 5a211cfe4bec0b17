/*
 * Supplies FrequencyDestinationRecommender instances to the Dagger graph from two dependencies:
 * the Application and the ForHandlerThread-qualified Handler. attach resolves both bindings and
 * must run before get, which builds each instance through newInstance.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;
import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link
 * FrequencyDestinationRecommender}. Injects the constructor and provides instances on request.
 */
public final class FrequencyDestinationRecommender$$InjectAdapter
        extends Binding<FrequencyDestinationRecommender> {
    private Binding<Application> applicationBinding;
    private Binding<Handler> handlerBinding;

    public FrequencyDestinationRecommender$$InjectAdapter() {
        // Passing false leaves this binding unscoped, so each get through it builds a new
        // recommender.
        super("com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender",
                "members/com.velvivia.drivemode.recommendation.model.FrequencyDestinationRecommender", false,
                FrequencyDestinationRecommender.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        applicationBinding = (Binding<Application>) linker
                .requestBinding("android.app.Application", FrequencyDestinationRecommender.class,
                        getClass().getClassLoader());
        // The qualifier prefix in the key limits this binding to the Handler bound with
        // ForHandlerThread.
        handlerBinding = (Binding<Handler>) linker
                .requestBinding("@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler",
                        FrequencyDestinationRecommender.class, getClass().getClassLoader());
    }

    @Override
    public FrequencyDestinationRecommender get() {
        return newInstance();
    }

    public FrequencyDestinationRecommender newInstance() {
        return new FrequencyDestinationRecommender(applicationBinding.get(), handlerBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both constructor dependencies are reported so the linker can check that they are bound;
        // nothing is added to the members set.
        getBindings.add(applicationBinding);
        getBindings.add(handlerBinding);
    }
}
