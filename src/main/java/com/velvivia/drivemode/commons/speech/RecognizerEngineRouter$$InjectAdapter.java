/*
 * Builds RecognizerEngineRouter instances for the Dagger object graph by wiring its four
 * constructor arguments. The linker first calls attach to resolve a binding for each dependency by
 * its key. getDependencies then reports all four as needed to construct the router, and get asks
 * each binding for its value and passes the values to the constructor.
 */
package com.velvivia.drivemode.commons.speech;

import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.speech.android.AndroidSpeechRecognizerEngine;
import com.velvivia.drivemode.commons.speech.googlecloudspeech.GoogleCloudSpeechRecognizerEngine;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RecognizerEngineRouter$$InjectAdapter extends Binding<RecognizerEngineRouter> {
    private Binding<AndroidSpeechRecognizerEngine> androidEngine;
    private Binding<DrivemodeConfig> config;
    private Binding<GoogleCloudSpeechRecognizerEngine> googleCloudEngine;
    private Binding<RemoteConfigs> remoteConfigs;

    public RecognizerEngineRouter$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, a singleton flag set to true
        // so the graph keeps a single router, and the class that requires these bindings.
        super("com.velvivia.drivemode.commons.speech.RecognizerEngineRouter", "members/com.velvivia.drivemode.commons.speech.RecognizerEngineRouter", true, RecognizerEngineRouter.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name with no qualifier; the order of these four
        // requests does not matter, only that attach runs before get.
        this.config = (Binding) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", RecognizerEngineRouter.class, getClass().getClassLoader());
        this.androidEngine = (Binding) linker.requestBinding("com.velvivia.drivemode.commons.speech.android.AndroidSpeechRecognizerEngine", RecognizerEngineRouter.class, getClass().getClassLoader());
        this.googleCloudEngine = (Binding) linker.requestBinding("com.velvivia.drivemode.commons.speech.googlecloudspeech.GoogleCloudSpeechRecognizerEngine", RecognizerEngineRouter.class, getClass().getClassLoader());
        this.remoteConfigs = (Binding) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", RecognizerEngineRouter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.config);
        getBindings.add(this.androidEngine);
        getBindings.add(this.googleCloudEngine);
        getBindings.add(this.remoteConfigs);
    }

    @Override
    public RecognizerEngineRouter get() {
        return new RecognizerEngineRouter((DrivemodeConfig) this.config.get(), (AndroidSpeechRecognizerEngine) this.androidEngine.get(), (GoogleCloudSpeechRecognizerEngine) this.googleCloudEngine.get(), (RemoteConfigs) this.remoteConfigs.get());
    }
}
