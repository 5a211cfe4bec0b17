// Stand-in for Puree (com.cookpad.puree, a buffered log collector; not served by any registry):
// a PureeStorage in an SQLite database of the app, so buffered logs outlive the process.
package com.cookpad.puree.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Buffers JSON logs in an SQLite table keyed by an autoincrement id: select returns up to
 * logsPerRequest rows of one type in id order, and delete drops the given records in one
 * transaction. lock succeeds for only one holder until unlock.
 */
public class PureeSQLiteStorage extends SQLiteOpenHelper implements PureeStorage {

    private static final String DATABASE_NAME = "puree.db";
    private static final String TABLE = "logs";

    private final AtomicBoolean locked = new AtomicBoolean(false);

    public PureeSQLiteStorage(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, log TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void insert(String type, JsonObject jsonLog) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("log", jsonLog.toString());
        getWritableDatabase().insert(TABLE, null, values);
    }

    @Override
    public synchronized Records select(String type, int logsPerRequest) {
        Records records = new Records();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "type", "log"}, "type = ?",
                new String[]{type}, null, null, "id ASC", String.valueOf(logsPerRequest));
        try {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getLong(0), cursor.getString(1),
                        new JsonParser().parse(cursor.getString(2)).getAsJsonObject()));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    @Override
    public synchronized void delete(Records records) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Record record : records) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(record.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public boolean lock() {
        return locked.compareAndSet(false, true);
    }

    @Override
    public void unlock() {
        locked.set(false);
    }
}
