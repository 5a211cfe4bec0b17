/*
 * Creates and opens the reward_miles.db file holding the rewardmiles table. getInstance picks a
 * constructor by platform level: from Honeycomb on, it adds a DefaultDatabaseErrorHandler. It
 * builds a new helper on each call. onCreate builds the table and its index between two callback
 * hooks. onOpen and onUpgrade only pass the database on to the callbacks object after their own
 * steps.
 */
package com.velvivia.drivemode.reward.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class
       RewardMilesSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = RewardMilesSQLiteOpenHelper.class.getSimpleName();

    public static final String DATABASE_FILE_NAME = "reward_miles.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, and that
     * only forwards to the callbacks.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    private final RewardMilesSQLiteOpenHelperCallbacks callbacks;

    private RewardMilesSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
        this.context = context;
        callbacks = new RewardMilesSQLiteOpenHelperCallbacks();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private RewardMilesSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        callbacks = new RewardMilesSQLiteOpenHelperCallbacks();
    }

    /**
     * The SDK_INT check keeps the five-argument constructor, which takes a DatabaseErrorHandler,
     * from being called on devices below Honeycomb.
     */
    public static RewardMilesSQLiteOpenHelper getInstance(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return newInstancePreHoneycomb(context);
        } else {
            return newInstancePostHoneycomb(context);
        }
    }

    /*
     * Pre Honeycomb.
     */
    private static RewardMilesSQLiteOpenHelper newInstancePreHoneycomb(Context context) {
        return new RewardMilesSQLiteOpenHelper(context, DATABASE_FILE_NAME, null, DATABASE_VERSION);
    }

    /*
     * Post Honeycomb.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static RewardMilesSQLiteOpenHelper newInstancePostHoneycomb(Context context) {
        return new RewardMilesSQLiteOpenHelper(context, DATABASE_FILE_NAME, null, DATABASE_VERSION,
                new DefaultDatabaseErrorHandler());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callbacks.onPreCreate(context, db);
        // AUTOINCREMENT keeps row ids from being reused after deletes, which matters because ids
        // appear in row URIs.
        db.execSQL("CREATE TABLE IF NOT EXISTS rewardmiles ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "miles INTEGER, "
                + "type TEXT, "
                + "updated_at INTEGER, "
                + "created_at INTEGER "
                + " );");

        // Speeds up selections and groupings on the type column.
        db.execSQL("CREATE INDEX IDX_REWARDMILES_TYPE "
                + " ON rewardmiles ( type );");
        callbacks.onPostCreate(context, db);
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
        callbacks.onOpened(context, db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // The schema itself is not changed here, so any migration has to live in onUpgraded.
        callbacks.onUpgraded(context, db, oldVersion, newVersion);
    }
}
