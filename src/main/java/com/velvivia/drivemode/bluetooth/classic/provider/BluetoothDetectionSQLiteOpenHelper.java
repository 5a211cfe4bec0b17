/*
 * Creates and opens the bluetooth_detection.db SQLite file at schema version 1. The first creation
 * builds the bluetoothdevice table and its name and mac_address indexes. getInstance builds a new
 * helper on every call, using the constructor that takes DefaultDatabaseErrorHandler on Honeycomb
 * and later and the legacy constructor before that. Every lifecycle hook also calls the matching
 * method on a callbacks object, with onPreCreate and onPostCreate around the schema statements.
 */
package com.velvivia.drivemode.bluetooth.classic.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class BluetoothDetectionSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = BluetoothDetectionSQLiteOpenHelper.class.getSimpleName();

    /**
     * The SDK check keeps the error-handler constructor, which older platforms lack, from running
     * there.
     */
    public static BluetoothDetectionSQLiteOpenHelper getInstance(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return createLegacyHelper(context);
        } else {
            return createHelper(context);
        }
    }

    private static BluetoothDetectionSQLiteOpenHelper createLegacyHelper(Context context) {
        return new BluetoothDetectionSQLiteOpenHelper(context, "bluetooth_detection.db", null, 1);
    }

    private BluetoothDetectionSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        callbacks = new BluetoothDetectionSQLiteOpenHelperCallbacks();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static BluetoothDetectionSQLiteOpenHelper createHelper(Context context) {
        return new BluetoothDetectionSQLiteOpenHelper(context, "bluetooth_detection.db", null, 1, new DefaultDatabaseErrorHandler());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private BluetoothDetectionSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        callbacks = new BluetoothDetectionSQLiteOpenHelperCallbacks();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callbacks.onPreCreate(context, db);
        // AUTOINCREMENT keeps ids from being reused after deletes, and the id URIs the provider
        // returns depend on those ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS bluetoothdevice ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mac_address TEXT, connect_cound INTEGER, lastconnected_at INTEGER, created_at INTEGER  );");
        db.execSQL("CREATE INDEX IDX_BLUETOOTHDEVICE_NAME  ON bluetoothdevice ( name );");
        // Speeds up lookups by address, such as the IN filter that BluetoothdeviceSelection
        // builds.
        db.execSQL("CREATE INDEX IDX_BLUETOOTHDEVICE_MAC_ADDRESS  ON bluetoothdevice ( mac_address );");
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
        // Runs only when the stored version is below the 1 passed to the constructor; all upgrade
        // work is left to the callbacks.
        callbacks.onUpgrade(context, db, oldVersion, newVersion);
    }

    private final Context context;

    private final BluetoothDetectionSQLiteOpenHelperCallbacks callbacks;
}
