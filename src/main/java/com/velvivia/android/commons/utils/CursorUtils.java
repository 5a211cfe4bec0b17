package com.velvivia.android.commons.utils;

import android.database.Cursor;

public final class CursorUtils {

    private CursorUtils() {
        throw new AssertionError();
    }

    /**
     * Closes the cursor unless it is null or already closed.
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        close(cursor);
    }

    /**
     * Like {@link #close(Cursor)}, but a failure while closing is ignored.
     */
    public static void closeQuietly(Cursor cursor) {
        try {
            close(cursor);
        } catch (RuntimeException ignored) {
        }
    }
}
