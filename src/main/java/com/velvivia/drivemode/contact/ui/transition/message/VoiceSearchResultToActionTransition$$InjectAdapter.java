/*
 * Dagger binding for VoiceSearchResultToActionTransition with nothing to link: get() delegates to
 * newInstance(), which calls the no-argument constructor, so every call produces a new instance.
 */
package com.velvivia.drivemode.contact.ui.transition.message;

import dagger.internal.Binding;

/**
 * A {@link dagger.internal.Binding} to inject {@link com.velvivia.drivemode.contact.ui.transition.message.VoiceSearchResultToActionTransition}.
 * <p/>
 * Note that this implementation has no fields.
 */
public final class VoiceSearchResultToActionTransition$$InjectAdapter extends Binding<VoiceSearchResultToActionTransition> {

    public VoiceSearchResultToActionTransition$$InjectAdapter() {
        // Registers the provider and members keys for the class; false marks it as not a singleton
        // binding.
        super("com.velvivia.drivemode.contact.ui.transition.message.VoiceSearchResultToActionTransition", "members/com.velvivia.drivemode.contact.ui.transition.message.VoiceSearchResultToActionTransition", false, VoiceSearchResultToActionTransition.class);
    }

    @Override
    public VoiceSearchResultToActionTransition get() {
        return newInstance();
    }

    public VoiceSearchResultToActionTransition newInstance() {
        return new VoiceSearchResultToActionTransition();
    }

}
