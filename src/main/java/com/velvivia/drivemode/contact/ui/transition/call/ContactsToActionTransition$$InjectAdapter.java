/*
 * Binding that supplies ContactsToActionTransition to Dagger 1's object graph. The type has no
 * dependencies, so get() only calls the no-argument constructor.
 */
package com.velvivia.drivemode.contact.ui.transition.call;

import dagger.internal.Binding;

public final class ContactsToActionTransition$$InjectAdapter extends Binding<ContactsToActionTransition> {
    public ContactsToActionTransition$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get() returns a new
        // transition.
        super("com.velvivia.drivemode.contact.ui.transition.call.ContactsToActionTransition", "members/com.velvivia.drivemode.contact.ui.transition.call.ContactsToActionTransition", false, ContactsToActionTransition.class);
    }

    @Override
    public ContactsToActionTransition get() {
        ContactsToActionTransition result = new ContactsToActionTransition();
        return result;
    }

}
