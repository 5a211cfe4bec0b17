/*
 * Dagger 1 binding for VoiceSearchResultToActionTransition. With no dependencies, get() calls the
 * no-argument constructor; the false flag means a new instance on every call.
 */
package com.velvivia.drivemode.contact.ui.transition.call;

import dagger.internal.Binding;

public final class VoiceSearchResultToActionTransition$$InjectAdapter extends Binding<VoiceSearchResultToActionTransition> {
    public VoiceSearchResultToActionTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.contact.ui.transition.call.VoiceSearchResultToActionTransition", "members/com.velvivia.drivemode.contact.ui.transition.call.VoiceSearchResultToActionTransition", false, VoiceSearchResultToActionTransition.class);
    }

    @Override
    public VoiceSearchResultToActionTransition get() {
        VoiceSearchResultToActionTransition result = new VoiceSearchResultToActionTransition();
        return result;
    }

}
