/*
 * Lets Dagger build the engine. attach() looks up the Application binding through the linker.
 * getDependencies() reports that binding so the graph can be checked, and get() passes its
 * instance to the engine's constructor. attach() has to run before get(), or the application field
 * is still null.
 */
package com.velvivia.drivemode.commons.speech.android;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds AndroidSpeechRecognizerEngine from the Application.
 */
public final class AndroidSpeechRecognizerEngine$$InjectAdapter extends Binding<AndroidSpeechRecognizerEngine> {
    private Binding<Application> application;

    public AndroidSpeechRecognizerEngine$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, a true singleton flag matching
        // the engine's @Singleton, and the class the binding is required by.
        super("com.velvivia.drivemode.commons.speech.android.AndroidSpeechRecognizerEngine", "members/com.velvivia.drivemode.commons.speech.android.AndroidSpeechRecognizerEngine", true, AndroidSpeechRecognizerEngine.class);
    }

    @Override
    public void attach(Linker linker) {
        application = (Binding<Application>) linker.requestBinding("android.app.Application", AndroidSpeechRecognizerEngine.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(application);
    }

    @Override
    public AndroidSpeechRecognizerEngine get() {
        return new AndroidSpeechRecognizerEngine(application.get());
    }
}
