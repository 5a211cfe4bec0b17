/*
 * Wraps a Cursor and reads columns by name, turning SQL NULL into a null boxed value instead of
 * the zero or empty default the raw getters give. Each name's column index is looked up once and
 * cached, so repeated reads across rows skip the lookup.
 */
package com.velvivia.android.commons.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Date;
import java.util.HashMap;

/**
 * A class that wraps a Cursor and provides easy accessor methods.
 */
public abstract class AbstractCursor extends CursorWrapper {

    private HashMap<String, Integer> columnIndexes = new HashMap<String, Integer>();

    public AbstractCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * An unknown name throws IllegalArgumentException from getColumnIndexOrThrow, and nothing is
     * cached for it.
     */
    protected int columnIndexOf(String name) {
        Integer index = columnIndexes.get(name);
        if(index == null) {
            index = getColumnIndexOrThrow(name);
            columnIndexes.put(name, index);
        }
        return index;
    }

    public long readId() {
        return readLong("_id");
    }

    public Integer readInteger(String name) {
        int index = columnIndexOf(name);
        return isNull(index) ? null : getInt(index);
    }

    public Long readLong(String name) {
        int index = columnIndexOf(name);
        return isNull(index) ? null : getLong(index);
    }

    public Double readDouble(String name) {
        int index = columnIndexOf(name);
        return isNull(index) ? null : getDouble(index);
    }

    public Boolean readBoolean(String name) {
        int index = columnIndexOf(name);
        // Any nonzero integer reads as true, so 2 gives true and 0 gives false.
        return isNull(index) ? null : getInt(index) != 0;
    }

    public Date readDate(String name) {
        int index = columnIndexOf(name);
        // The stored value is taken as epoch milliseconds, the same form AbstractSelection uses
        // for a Date argument.
        return isNull(index) ? null : new Date(getLong(index));
    }

    public String readString(String name) {
        int index = columnIndexOf(name);
        return isNull(index) ? null : getString(index);
    }
}
