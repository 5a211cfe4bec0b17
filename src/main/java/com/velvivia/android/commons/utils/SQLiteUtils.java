package com.velvivia.android.commons.utils;

import android.database.sqlite.SQLiteDatabase;

public final class SQLiteUtils {

    private SQLiteUtils() {
        throw new AssertionError();
    }

    /**
     * Runs the body in a transaction that is committed only if the body returns normally.
     */
    public static void runInTransaction(SQLiteDatabase db, Runnable body) {
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Ends the current transaction, if the database is open and in one.
     */
    public static void endTransaction(SQLiteDatabase db) {
        if (db != null && db.isOpen() && db.inTransaction()) {
            db.endTransaction();
        }
    }
}
