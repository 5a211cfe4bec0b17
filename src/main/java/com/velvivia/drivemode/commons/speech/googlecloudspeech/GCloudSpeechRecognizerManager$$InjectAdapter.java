/*
 * Lets Dagger construct the manager. attach() resolves the token gateway binding from the linker,
 * getDependencies() reports it for graph validation, and get() passes the gateway instance to the
 * constructor. attach() must come before get(); otherwise the tokenGateway field is null when
 * get() dereferences it.
 */
package com.velvivia.drivemode.commons.speech.googlecloudspeech;

import com.velvivia.drivemode.account.model.GCloudSpeechTokenGateway;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds GCloudSpeechRecognizerManager from the token gateway.
 */
public final class GCloudSpeechRecognizerManager$$InjectAdapter extends Binding<GCloudSpeechRecognizerManager> {
    private Binding<GCloudSpeechTokenGateway> tokenGateway;

    public GCloudSpeechRecognizerManager$$InjectAdapter() {
        // The true flag marks the binding as singleton, matching the @Singleton on the manager
        // class.
        super("com.velvivia.drivemode.commons.speech.googlecloudspeech.GCloudSpeechRecognizerManager", "members/com.velvivia.drivemode.commons.speech.googlecloudspeech.GCloudSpeechRecognizerManager", true, GCloudSpeechRecognizerManager.class);
    }

    @Override
    public void attach(Linker linker) {
        // The lookup key is the gateway's fully qualified class name. The manager class is passed
        // as the requester, and this adapter's class loader is used to load the dependency.
        tokenGateway = (Binding<GCloudSpeechTokenGateway>) linker.requestBinding("com.velvivia.drivemode.account.model.GCloudSpeechTokenGateway", GCloudSpeechRecognizerManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(tokenGateway);
    }

    @Override
    public GCloudSpeechRecognizerManager get() {
        return new GCloudSpeechRecognizerManager(tokenGateway.get());
    }
}
