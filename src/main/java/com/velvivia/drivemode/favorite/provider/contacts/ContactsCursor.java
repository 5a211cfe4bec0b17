/*
 * Thin wrapper that gives contacts rows the AbstractCursor helpers. The list adapter uses its
 * inherited readId to get a row's _id.
 */
package com.velvivia.drivemode.favorite.provider.contacts;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;

public class ContactsCursor extends AbstractCursor {


    public ContactsCursor(Cursor cursor) {
        super(cursor);
    }
}
