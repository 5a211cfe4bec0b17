/*
 * Wraps a music-apps cursor so the AbstractCursor helpers apply to its rows.
 */
package com.velvivia.drivemode.favorite.provider.musicapps;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;

public class MusicAppsCursor extends AbstractCursor {


    public MusicAppsCursor(Cursor cursor) {
        super(cursor);
    }
}
