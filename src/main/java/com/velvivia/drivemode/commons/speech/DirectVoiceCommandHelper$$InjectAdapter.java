/*
 * Dagger binding that resolves the Application binding in attach, reports it as the only
 * dependency, and in get passes its value to the DirectVoiceCommandHelper constructor. attach must
 * run before get, or applicationBinding is still null.
 */
package com.velvivia.drivemode.commons.speech;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that constructs {@link DirectVoiceCommandHelper}.
 */
public final class DirectVoiceCommandHelper$$InjectAdapter extends Binding<DirectVoiceCommandHelper> {

    private Binding<Application> applicationBinding;

    public DirectVoiceCommandHelper$$InjectAdapter() {
        // true matches the class's @Singleton scope; the members/ key is the member-injection key.
        super("com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper", "members/com.velvivia.drivemode.commons.speech.DirectVoiceCommandHelper", true, DirectVoiceCommandHelper.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        this.applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DirectVoiceCommandHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.applicationBinding);
    }

    @Override
    public DirectVoiceCommandHelper get() {
        DirectVoiceCommandHelper result = new DirectVoiceCommandHelper(this.applicationBinding.get());
        return result;
    }

}
