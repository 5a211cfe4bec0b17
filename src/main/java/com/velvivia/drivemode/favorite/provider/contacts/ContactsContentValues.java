/*
 * Builds ContentValues for the favorite-contacts table. The list adapter sets only position before
 * its reorder update.
 */
package com.velvivia.drivemode.favorite.provider.contacts;

import com.velvivia.drivemode.favorite.provider.base.AbstractContentValues;

public class ContactsContentValues extends AbstractContentValues {

    public ContactsContentValues setPosition(Integer position) {
        values.put("position", position);
        return this;
    }

    public ContactsContentValues setContactId(Long contactId) {
        values.put("contact_id", contactId);
        return this;
    }
}
