/*
 * Supplies VoiceSearchToContactsTransition to the Dagger 1 graph. With no dependencies there is
 * nothing to attach, and because singleton is false, each get call constructs a new instance.
 */
package com.velvivia.drivemode.contact.ui.transition;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class VoiceSearchToContactsTransition$$InjectAdapter extends Binding<VoiceSearchToContactsTransition>
    implements Provider<VoiceSearchToContactsTransition> {

  public VoiceSearchToContactsTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.VoiceSearchToContactsTransition", "members/com.velvivia.drivemode.contact.ui.transition.VoiceSearchToContactsTransition", false, VoiceSearchToContactsTransition.class);
  }

  @Override
  public VoiceSearchToContactsTransition get() {
    VoiceSearchToContactsTransition result = new VoiceSearchToContactsTransition();
    return result;
  }

}
