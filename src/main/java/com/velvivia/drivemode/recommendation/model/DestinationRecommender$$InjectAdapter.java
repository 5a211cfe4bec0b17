/*
 * Wires DestinationRecommender into a Dagger 1 object graph with explicit binding code. The linker
 * first calls attach to resolve the five constructor dependencies into binding fields.
 * getDependencies then reports them for graph validation, and get builds a recommender from their
 * current values, so get works only after attach.
 */
package com.velvivia.drivemode.recommendation.model;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.location.model.LocationFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for com.velvivia.drivemode.recommendation.model.DestinationRecommender.
 */
public final class DestinationRecommender$$InjectAdapter extends Binding<DestinationRecommender> implements Provider<DestinationRecommender> {

    /**
     * Each binding field is filled by attach and stays null until the linker has attached this
     * binding.
     */
    private Binding<Application> applicationBinding;
    private Binding<ConnectivityManager> connectivityManagerBinding;
    private Binding<LocationFacade> locationFacadeBinding;
    private Binding<GeoConverter> geoConverterBinding;
    private Binding<Handler> handlerBinding;

    public DestinationRecommender$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, a singleton flag set to
        // match the class's @Singleton, and the class reported as the requester.
        super("com.velvivia.drivemode.recommendation.model.DestinationRecommender", "members/com.velvivia.drivemode.recommendation.model.DestinationRecommender", true, DestinationRecommender.class);
    }

    @Override
    public void attach(Linker linker) {
        applicationBinding = (Binding<Application>) linker.requestBinding(
                "android.app.Application", DestinationRecommender.class, getClass().getClassLoader());
        connectivityManagerBinding = (Binding<ConnectivityManager>) linker.requestBinding(
                "android.net.ConnectivityManager", DestinationRecommender.class, getClass().getClassLoader());
        locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding(
                "com.velvivia.drivemode.location.model.LocationFacade", DestinationRecommender.class, getClass().getClassLoader());
        geoConverterBinding = (Binding<GeoConverter>) linker.requestBinding(
                "com.velvivia.drivemode.commons.geo.GeoConverter", DestinationRecommender.class, getClass().getClassLoader());
        // The key starts with the qualifier annotation, so only a Handler bound with
        // @ForHandlerThread satisfies it, not an unqualified Handler binding.
        handlerBinding = (Binding<Handler>) linker.requestBinding(
                "@com.velvivia.drivemode.commons.thread.ForHandlerThread()/android.os.Handler", DestinationRecommender.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(applicationBinding);
        getBindings.add(connectivityManagerBinding);
        getBindings.add(locationFacadeBinding);
        getBindings.add(geoConverterBinding);
        getBindings.add(handlerBinding);
    }
    @Override
    public DestinationRecommender get() {
        // The argument order must match the constructor's parameter order; the five types all
        // differ, so a swapped pair would not compile.
        return new DestinationRecommender(applicationBinding.get(), connectivityManagerBinding.get(), locationFacadeBinding.get(), geoConverterBinding.get(), handlerBinding.get());
    }

}
