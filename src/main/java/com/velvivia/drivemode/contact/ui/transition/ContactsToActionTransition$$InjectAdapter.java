/*
 * Dagger binding that supplies a ContactsToActionTransition by calling its no-argument
 * constructor. The false flag marks it as not a singleton, so each get() call builds a fresh
 * instance, and it requests no other bindings.
 */
package com.velvivia.drivemode.contact.ui.transition;

import dagger.internal.Binding;

public final class ContactsToActionTransition$$InjectAdapter extends Binding<ContactsToActionTransition> {
  public ContactsToActionTransition$$InjectAdapter() {
    super("com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition", "members/com.velvivia.drivemode.contact.ui.transition.ContactsToActionTransition", false, ContactsToActionTransition.class);
  }

  @Override
  public ContactsToActionTransition get() {
    ContactsToActionTransition result = new ContactsToActionTransition();
    return result;
  }
}
