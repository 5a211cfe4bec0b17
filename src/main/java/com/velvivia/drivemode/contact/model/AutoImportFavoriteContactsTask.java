/*
 * Copies every starred contact from ContactUserManager into the favorite-contacts provider on a
 * background thread. Each contact becomes one inserted row with only its contact id set. The
 * content resolver is taken from the context when the task is built.
 */
package com.velvivia.drivemode.contact.model;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsContentValues;

public class AutoImportFavoriteContactsTask extends AsyncTask<Void, Void, Void> {

    private final ContactUserManager contactUserManager;
    private final ContentResolver contentResolver;

    public AutoImportFavoriteContactsTask(final Context context, final ContactUserManager contactUserManager) {
        this.contentResolver = context.getContentResolver();
        this.contactUserManager = contactUserManager;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        for (final ContactUser favorite : contactUserManager.getStarredContacts()) {
            final ContactsContentValues contactsValues
                    = new ContactsContentValues().setContactId(favorite.getId());

            // Each contact is a separate provider insert, and the returned uri is ignored, so
            // doInBackground has nothing to pass on and returns null.
            contentResolver.insert(ContactsColumns.contentUri, contactsValues.getValues());
        }

        return null;
    }
}
