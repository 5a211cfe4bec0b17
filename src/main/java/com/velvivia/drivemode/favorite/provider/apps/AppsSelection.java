/*
 * Builds a where clause over the apps table through AbstractSelection and runs it against
 * AppsColumns.contentUri, wrapping the result in AppsCursor. Add conditions with wherePackageName
 * before calling query.
 */
package com.velvivia.drivemode.favorite.provider.apps;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.drivemode.favorite.provider.base.AbstractSelection;

public class AppsSelection extends AbstractSelection<AppsSelection> {

    public Uri getUri() {
        return AppsColumns.contentUri;
    }

    public AppsCursor query(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    public AppsCursor query(ContentResolver contentResolver, String[] projection,
            String sortOrder) {
        Cursor cursor = contentResolver
                .query(getUri(), projection, getSelection(), getSelectionArgs(), sortOrder);
        // ContentResolver.query may return null, and the caller then gets null rather than a
        // wrapper.
        if (cursor == null) {
            return null;
        }
        return new AppsCursor(cursor);
    }

    /**
     * One name gives package_name=?, several give package_name in(?,?,...), and a single null
     * gives package_name is null.
     */
    public AppsSelection wherePackageName(String... value) {
        addCondition("package_name", value);
        return this;
    }
}
