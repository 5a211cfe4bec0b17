/*
 * Base for content-provider inserts. Subclasses fill the shared values and supply the target URI,
 * and insert sends both to a ContentResolver.
 */
package com.velvivia.drivemode.commons.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public abstract class AbstractContentValues {

    protected ContentValues values = new ContentValues();

    /**
     * Returns the live field rather than a copy, so changes made by the caller are included in
     * later inserts.
     */
    public ContentValues getValues() {
        return values;
    }

    public abstract Uri getContentUri();

    public Uri insert(ContentResolver contentResolver) {
        return contentResolver.insert(getContentUri(), getValues());
    }

}
