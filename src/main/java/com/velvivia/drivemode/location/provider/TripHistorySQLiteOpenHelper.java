/*
 * Creates and versions triphistory.db, which holds the single triphistory table. Any version
 * change in either direction discards the table and every stored trip, then builds it again.
 */
package com.velvivia.drivemode.location.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TripHistorySQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = TripHistorySQLiteOpenHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "triphistory.db";
    /**
     * Raising or lowering this number runs onUpgrade or onDowngrade, both of which delete all
     * saved trips.
     */
    private static final int DATABASE_VERSION = 1;

    public TripHistorySQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop and recreate the table
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Drop and recreate the table
        dropTable(database);
        createTable(database);
    }

    private void createTable(SQLiteDatabase db) {

        // Create the table for the new version
        db.execSQL(new StringBuilder()
                .append("CREATE TABLE ")
                .append("triphistory").append("(")
                .append("_id").append(" INTEGER NOT NULL PRIMARY KEY,")
                .append("start_date").append(" INTEGER NOT NULL,")
                .append("end_date").append(" INTEGER NOT NULL,")
                .append("distance").append(" REAL NOT NULL)").toString());
    }

    public void dropTable(SQLiteDatabase db) {
        // Removes the table with all rows; onUpgrade and onDowngrade follow it with createTable
        // before the database is used.
        db.execSQL("DROP TABLE " + "triphistory");
    }
}
