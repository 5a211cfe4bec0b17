/*
 * Supplies ContactsToVoiceSearchTransition to the Dagger 1 graph. The class has no dependencies,
 * so there is no attach step. Each get call returns a new instance, because singleton is false.
 */
package com.velvivia.drivemode.contact.ui.transition;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ContactsToVoiceSearchTransition$$InjectAdapter extends Binding<ContactsToVoiceSearchTransition>
    implements Provider<ContactsToVoiceSearchTransition> {

  public ContactsToVoiceSearchTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.ContactsToVoiceSearchTransition", "members/com.velvivia.drivemode.contact.ui.transition.ContactsToVoiceSearchTransition", false, ContactsToVoiceSearchTransition.class);
  }

  @Override
  public ContactsToVoiceSearchTransition get() {
    ContactsToVoiceSearchTransition result = new ContactsToVoiceSearchTransition();
    return result;
  }

}
