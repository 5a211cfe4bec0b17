/*
 * Empty hook methods that RewardMilesSQLiteOpenHelper calls before and after table creation, after
 * each open, and on a version change, giving a place to add seeding or migration work.
 */
package com.velvivia.drivemode.reward.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class RewardMilesSQLiteOpenHelperCallbacks {
    private static final String LOG_TAG = RewardMilesSQLiteOpenHelperCallbacks.class.getSimpleName();

    public void onPreCreate(Context context, SQLiteDatabase db) {
    }

    public void onPostCreate(Context context, SQLiteDatabase db) {
    }

    public void onOpened(Context context, SQLiteDatabase db) {
    }

    public void onUpgraded(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
