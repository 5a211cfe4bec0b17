/*
 * Supplies VoiceCommandDictionary instances to the Dagger graph by field injection: get creates
 * the object through its no-argument constructor, then injectMembers fills in the application
 * Context.
 */
package com.velvivia.drivemode.commons.speech;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VoiceCommandDictionary$$InjectAdapter extends Binding<VoiceCommandDictionary> {
    private Binding<Context> context;

    public VoiceCommandDictionary$$InjectAdapter() {
        // The singleton flag is false, so each get builds and injects a new dictionary.
        super("com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", "members/com.velvivia.drivemode.commons.speech.VoiceCommandDictionary", false, VoiceCommandDictionary.class);
    }

    @Override
    public void attach(Linker linker) {
        this.context = (Binding) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", VoiceCommandDictionary.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Context is listed as a members-injection dependency, not a constructor one, because it
        // is set on a field after construction.
        injectMembersBindings.add(this.context);
    }

    @Override
    public VoiceCommandDictionary get() {
        VoiceCommandDictionary result = new VoiceCommandDictionary();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VoiceCommandDictionary object) {
        object.context = (Context) this.context.get();
    }
}
