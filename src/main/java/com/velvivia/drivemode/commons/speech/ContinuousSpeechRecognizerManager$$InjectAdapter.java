/*
 * Dagger binding that builds ContinuousSpeechRecognizerManager through its constructor. attach
 * asks the linker for the four dependency bindings, and getDependencies reports them so the graph
 * can link them. get then calls each binding and passes the results in constructor order. attach
 * must run before get, or the binding fields are still null.
 */
package com.velvivia.drivemode.commons.speech;

import android.app.Application;
import android.os.Handler;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that constructs {@link ContinuousSpeechRecognizerManager}.
 */
public final class ContinuousSpeechRecognizerManager$$InjectAdapter extends Binding<ContinuousSpeechRecognizerManager> {

    private Binding<Application> applicationBinding;

    private Binding<AnalyticsManager> analyticsBinding;

    private Binding<Handler> handlerBinding;

    private Binding<DrivemodeConfig> configBinding;

    public ContinuousSpeechRecognizerManager$$InjectAdapter() {
        // The first key provides the type and the members/ key is for member injection; true
        // matches the class's @Singleton scope.
        super("com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", "members/com.velvivia.drivemode.commons.speech.ContinuousSpeechRecognizerManager", true, ContinuousSpeechRecognizerManager.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request uses the dependency's fully qualified type name as its key.
        this.applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", ContinuousSpeechRecognizerManager.class, getClass().getClassLoader());
        this.analyticsBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ContinuousSpeechRecognizerManager.class, getClass().getClassLoader());
        this.handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", ContinuousSpeechRecognizerManager.class, getClass().getClassLoader());
        this.configBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", ContinuousSpeechRecognizerManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // injectMembersBindings stays empty because this adapter injects no fields.
        getBindings.add(this.applicationBinding);
        getBindings.add(this.analyticsBinding);
        getBindings.add(this.handlerBinding);
        getBindings.add(this.configBinding);
    }

    @Override
    public ContinuousSpeechRecognizerManager get() {
        // Argument order must match the @Inject constructor: application, analytics, handler,
        // config.
        ContinuousSpeechRecognizerManager result = new ContinuousSpeechRecognizerManager(this.applicationBinding.get(), this.analyticsBinding.get(), this.handlerBinding.get(), this.configBinding.get());
        return result;
    }

}
