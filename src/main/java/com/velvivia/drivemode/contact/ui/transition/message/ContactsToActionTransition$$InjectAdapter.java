/*
 * Dagger binding for ContactsToActionTransition with nothing to link: get() delegates to
 * newInstance(), which calls the no-argument constructor, so each call produces a new instance.
 */
package com.velvivia.drivemode.contact.ui.transition.message;

import dagger.internal.Binding;

/**
 * A {@link dagger.internal.Binding} to inject {@link com.velvivia.drivemode.contact.ui.transition.message.ContactsToActionTransition}.
 * <p/>
 * Note that this implementation has no fields.
 */
public final class ContactsToActionTransition$$InjectAdapter extends Binding<ContactsToActionTransition> {

    public ContactsToActionTransition$$InjectAdapter() {
        // The first key is the provider key and the second the members-injection key; false marks
        // the binding as not a singleton.
        super("com.velvivia.drivemode.contact.ui.transition.message.ContactsToActionTransition", "members/com.velvivia.drivemode.contact.ui.transition.message.ContactsToActionTransition", false, ContactsToActionTransition.class);
    }

    @Override
    public ContactsToActionTransition get() {
        return newInstance();
    }

    public ContactsToActionTransition newInstance() {
        return new ContactsToActionTransition();
    }

}
