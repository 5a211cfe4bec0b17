/*
 * Opens the contacts.db SQLite database at schema version 1, creating the contactlogs table with
 * indexes on dest, time_of_day and geo_hash, and turns foreign keys on for every writable open.
 * create picks the constructor that takes a DefaultDatabaseErrorHandler on API 11 and above, and
 * the legacy constructor below that. Each lifecycle step delegates to a
 * ContactLogsSQLiteOpenHelperCallbacks instance before and after creation, on open and on upgrade,
 * so schema migrations belong there.
 */
package com.velvivia.drivemode.contact.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class ContactLogsSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = ContactLogsSQLiteOpenHelper.class.getSimpleName();
    private final Context context;
    private final ContactLogsSQLiteOpenHelperCallbacks callbacks;

    private ContactLogsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.callbacks = new ContactLogsSQLiteOpenHelperCallbacks();
    }

    /**
     * TargetApi only silences lint; callers must check the SDK level themselves, as create does.
     */
    @TargetApi(11)
    private ContactLogsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                        DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        this.callbacks = new ContactLogsSQLiteOpenHelperCallbacks();
    }

    public static ContactLogsSQLiteOpenHelper create(Context context) {
        // HONEYCOMB is API 11, the first level whose SQLiteOpenHelper constructor accepts a
        // DatabaseErrorHandler.
        boolean hasErrorHandler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        return (hasErrorHandler ? createHelperWithErrorHandler(context) : createLegacyHelper(context));
    }

    private static ContactLogsSQLiteOpenHelper createLegacyHelper(Context context) {
        return new ContactLogsSQLiteOpenHelper(context, "contacts.db", null, 1);
    }

    @TargetApi(11)
    private static ContactLogsSQLiteOpenHelper createHelperWithErrorHandler(Context context) {
        DatabaseErrorHandler errorHandler = new DefaultDatabaseErrorHandler();
        return new ContactLogsSQLiteOpenHelper(context, "contacts.db", null, 1, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callbacks.onPreCreate(context, db);
        // SQLiteOpenHelper calls onCreate only when the stored database version is 0, within its
        // own transaction, so the pre- and post-create hooks run inside that transaction too.
        db.execSQL("CREATE TABLE IF NOT EXISTS contactlogs ( _id INTEGER PRIMARY KEY AUTOINCREMENT, dest TEXT, type INTEGER, direction_type INTEGER, lat REAL, lng REAL, time_of_day INTEGER, geo_hash TEXT, created_at INTEGER  );");
        db.execSQL("CREATE INDEX IDX_CONTACTLOGS_DEST  ON contactlogs ( dest );");
        db.execSQL("CREATE INDEX IDX_CONTACTLOGS_TIME_OF_DAY  ON contactlogs ( time_of_day );");
        db.execSQL("CREATE INDEX IDX_CONTACTLOGS_GEO_HASH  ON contactlogs ( geo_hash );");
        callbacks.onPostCreate(context, db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
        callbacks.onOpen(context, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade logic lives entirely in the callbacks; raising the version number above 1 needs
        // a matching migration there.
        callbacks.onUpgrade(context, db, oldVersion, newVersion);
    }

}
