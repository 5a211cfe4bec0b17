/*
 * Builds a where clause for the favorite music-apps table and runs it against
 * MusicAppsColumns.contentUri. A non-null result is wrapped in MusicAppsCursor.
 */
package com.velvivia.drivemode.favorite.provider.musicapps;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.drivemode.favorite.provider.base.AbstractSelection;

public class MusicAppsSelection extends AbstractSelection<MusicAppsSelection> {

    public Uri getUri() {
        return MusicAppsColumns.contentUri;
    }

    public MusicAppsCursor query(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    public MusicAppsCursor query(ContentResolver contentResolver, String[] projection,
            String sortOrder) {
        Cursor cursor = contentResolver
                .query(getUri(), projection, getSelection(), getSelectionArgs(), sortOrder);
        if (cursor == null) {
            return null;
        }
        return new MusicAppsCursor(cursor);
    }

    /**
     * Same rules as addCondition: one name gives =?, several give in(...), and a single null gives
     * "is null".
     */
    public MusicAppsSelection wherePackageName(String... value) {
        addCondition("package_name", value);
        return this;
    }
}
