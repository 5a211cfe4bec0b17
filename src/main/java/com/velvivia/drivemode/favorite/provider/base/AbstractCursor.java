/*
 * Wraps a Cursor so columns can be read by name, remembering each name's index per instance so
 * repeated row reads skip getColumnIndexOrThrow.
 */
package com.velvivia.drivemode.favorite.provider.base;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.HashMap;

public abstract class AbstractCursor extends CursorWrapper {

    private HashMap<String, Integer> columnIndexCache = new HashMap<String, Integer>();
    public AbstractCursor(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        // The Long is unboxed, so a row whose _id is NULL throws NullPointerException here.
        return getLongOrNull(android.provider.BaseColumns._ID);
    }

    protected int getCachedColumnIndex(String columnName) {
        Integer idx = columnIndexCache.get(columnName);
        if (idx == null) {
            // A missing column throws IllegalArgumentException, and nothing is cached for it.
            idx = getColumnIndexOrThrow(columnName);
            columnIndexCache.put(columnName, idx);
        }
        return idx;
    }

    public Long getLongOrNull(String columnName) {
        int columnIndex = getCachedColumnIndex(columnName);
        return isNull(columnIndex) ? null : getLong(columnIndex);
    }
}
