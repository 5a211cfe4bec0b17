/*
 * DestinationsSQLiteOpenHelper calls these hooks before and after table creation, on open and
 * after upgrades; every body is empty, so for now those calls change nothing.
 */
package com.velvivia.drivemode.location.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DestinationsSQLiteOpenHelperCallbacks {

    private static final String logTag = DestinationsSQLiteOpenHelperCallbacks.class.getSimpleName();

    public void onPreCreate(Context context, SQLiteDatabase db) { }
    public void onPostCreate(Context context, SQLiteDatabase db) { }
    public void onOpen(Context context, SQLiteDatabase db) { }
    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) { }
}
