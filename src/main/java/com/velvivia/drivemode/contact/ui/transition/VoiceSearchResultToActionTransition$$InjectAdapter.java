/*
 * Dagger binding that supplies a new VoiceSearchResultToActionTransition on each get() through its
 * no-argument constructor. It is not a singleton and depends on no other binding.
 */
package com.velvivia.drivemode.contact.ui.transition;

import dagger.internal.Binding;

public final class VoiceSearchResultToActionTransition$$InjectAdapter extends Binding<VoiceSearchResultToActionTransition> {
  public VoiceSearchResultToActionTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition", "members/com.velvivia.drivemode.contact.ui.transition.VoiceSearchResultToActionTransition", false, VoiceSearchResultToActionTransition.class);
  }

  @Override
  public VoiceSearchResultToActionTransition get() {
    VoiceSearchResultToActionTransition result = new VoiceSearchResultToActionTransition();
    return result;
  }
}
