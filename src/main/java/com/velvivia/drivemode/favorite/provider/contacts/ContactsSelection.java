/*
 * Builds a where clause for the favorite-contacts table and runs it against
 * ContactsColumns.contentUri, returning a ContactsCursor or null when the resolver gives no
 * cursor.
 */
package com.velvivia.drivemode.favorite.provider.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.drivemode.favorite.provider.base.AbstractSelection;

public class ContactsSelection extends AbstractSelection<ContactsSelection> {

    public Uri getUri() {
        return ContactsColumns.contentUri;
    }

    public ContactsCursor query(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    public ContactsCursor query(ContentResolver contentResolver, String[] projection,
            String sortOrder) {
        Cursor cursor = contentResolver
                .query(getUri(), projection, getSelection(), getSelectionArgs(), sortOrder);
        if (cursor == null) {
            return null;
        }
        return new ContactsCursor(cursor);
    }

    /**
     * Adds position<=? rather than an equality, so wherePosition(2) matches every row whose
     * position is 2 or less.
     */
    public ContactsSelection wherePosition(int position) {
        addLessOrEqual("position", position);
        return this;
    }
}
