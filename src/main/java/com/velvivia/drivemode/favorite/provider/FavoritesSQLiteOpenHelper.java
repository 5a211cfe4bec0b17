/*
 * Creates the SQLite file behind the favourites provider and handles changes of its version.
 * onCreate builds three app tables from one shared column list, plus a contacts table. Every table
 * carries uuid, is_deleted, updated_at and created_at for the sync, and a nullable position for
 * ordering. A downgrade drops all four tables and recreates them empty, losing their rows.
 */
package com.velvivia.drivemode.favorite.provider;

import android.content.Context;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "favorites.db", which holds the favourite apps, music apps, message apps and contacts.
 * The three app tables share one schema, so a RegisteredApplication reads a row of any of them.
 */
public class FavoritesSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.db";

    private static final int DATABASE_VERSION = 1;

    private FavoritesSQLiteOpenHelper(Context context) {
        // On a corrupt database, the default handler deletes the file, so the favourites start
        // again empty.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, new DefaultDatabaseErrorHandler());
    }

    public static FavoritesSQLiteOpenHelper create(Context context) {
        // The constructor is private, so callers get a helper only through this method.
        return new FavoritesSQLiteOpenHelper(context);
    }

    private void createApplicationTable(SQLiteDatabase db, String table) {
        // uuid is NOT NULL UNIQUE, so a second row with the same uuid fails to insert. updated_at
        // and created_at have no default, so each insert must supply both columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uuid TEXT NOT NULL UNIQUE, "
                + "package_name TEXT, "
                + "class_name TEXT, "
                + "icon_uri TEXT, "
                + "app_name TEXT, "
                + "position INTEGER, "
                + "is_main INTEGER NOT NULL DEFAULT 1, "
                + "intent TEXT, "
                + "is_deleted INTEGER NOT NULL DEFAULT 0, "
                + "updated_at INTEGER NOT NULL, "
                + "created_at INTEGER NOT NULL );");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createApplicationTable(db, "apps");
        createApplicationTable(db, "music_apps");
        createApplicationTable(db, "message_apps");
        // Contacts keep only the contact id and the position next to the sync columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uuid TEXT NOT NULL UNIQUE, "
                + "contact_id INTEGER, "
                + "position INTEGER, "
                + "is_deleted INTEGER NOT NULL DEFAULT 0, "
                + "updated_at INTEGER NOT NULL, "
                + "created_at INTEGER NOT NULL );");
    }

    /**
     * Only one schema version exists so far; a downgrade rebuilds the tables empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS apps");
        db.execSQL("DROP TABLE IF EXISTS music_apps");
        db.execSQL("DROP TABLE IF EXISTS message_apps");
        db.execSQL("DROP TABLE IF EXISTS contacts");
        // Rebuilding after the drops returns the schema to its first version with no rows.
        onCreate(db);
    }
}
