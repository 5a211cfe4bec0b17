/*
 * Collects column values in a ContentValues owned by the instance and inserts them through a
 * ContentResolver at the Uri each subclass supplies from getUri.
 */
package com.velvivia.android.commons.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * A wrapper for {@link android.content.ContentValues}.
 */
public abstract class AbstractContentValues {

    protected ContentValues values;

    public AbstractContentValues() {
        super();
        this.values = new ContentValues();
    }

    public abstract Uri getUri();

    public Uri insert(ContentResolver resolver) {
        Uri uri = getUri();
        // Returns whatever Uri the resolver reports for the new row.
        return resolver.insert(uri, this.getValues());
    }

    /**
     * Returns the collected values.
     */
    public ContentValues getValues() {
        return values;
    }
}
