/*
 * A CursorWrapper base that reads columns by name into nullable boxed values. The first lookup of
 * each column name stores its index in a map, and later reads of that name skip the lookup. Each
 * typed getter checks isNull before converting, so SQL NULL becomes Java null.
 */
package com.velvivia.drivemode.commons.provider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;

import java.util.Date;
import java.util.HashMap;

public abstract class AbstractCursor extends CursorWrapper {

    private HashMap<String, Integer> columnIndexes = new HashMap<>();

    public AbstractCursor(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        return getLongColumn(BaseColumns._ID);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, and nothing is
     * cached in that case.
     */
    protected int getCachedColumnIndex(String columnName) {
        Integer index = columnIndexes.get(columnName);
        if (index == null) {
            index = getColumnIndexOrThrow(columnName);
            columnIndexes.put(columnName, index);
        }
        return index;
    }

    public Integer getIntegerColumn(String column) {
        int index = getCachedColumnIndex(column);
        return isNull(index) ? null : getInt(index);
    }

    public Long getLongColumn(String column) {
        int index = getCachedColumnIndex(column);
        return isNull(index) ? null : getLong(index);
    }

    public Double getDoubleColumn(String column) {
        int index = getCachedColumnIndex(column);
        return isNull(index) ? null : getDouble(index);
    }

    public Boolean getBooleanColumn(String column) {
        int index = getCachedColumnIndex(column);
        // Any nonzero integer counts as true; for example, 2 gives true and 0 gives false.
        return isNull(index) ? null : getInt(index) != 0;
    }

    public Date getDateColumn(String column) {
        int index = getCachedColumnIndex(column);
        // The stored long is treated as milliseconds since the epoch, matching how toSqlArg in
        // AbstractSelection writes dates.
        return isNull(index) ? null : new Date(getLong(index));
    }

}
