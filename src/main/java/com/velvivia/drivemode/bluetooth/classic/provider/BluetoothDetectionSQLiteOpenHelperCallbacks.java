/*
 * Holds the hooks the open helper calls on create, upgrade and open; every method here is empty,
 * so only the helper's own SQL runs.
 */
package com.velvivia.drivemode.bluetooth.classic.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BluetoothDetectionSQLiteOpenHelperCallbacks {
    private static final String TAG = BluetoothDetectionSQLiteOpenHelperCallbacks.class.getSimpleName();

    public void onPreCreate(Context context, SQLiteDatabase db) {
    }

    public void onPostCreate(Context context, SQLiteDatabase db) {
    }

    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onOpen(Context context, SQLiteDatabase db) {
    }
}
