/*
 * Hook points the open helper calls before and after database creation, on open and on upgrade;
 * every method here is empty, so those steps perform no extra work.
 */
package com.velvivia.drivemode.contact.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ContactLogsSQLiteOpenHelperCallbacks {
    private static final String TAG = ContactLogsSQLiteOpenHelperCallbacks.class.getSimpleName();

    public void onPreCreate(Context context, SQLiteDatabase db) {
    }

    public void onPostCreate(Context context, SQLiteDatabase db) {
    }

    public void onOpen(Context context, SQLiteDatabase db) {
    }

    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion,
                  int newVersion) {
    }

}
